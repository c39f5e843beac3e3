package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.DateUtils;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

/**
 * Model for Date Range.
 */
public class DateRangeModel extends AbstractModel {

    /** Serial UID. */
    private static final long serialVersionUID = -8485134598069140707L;
    
    /** Gregorian Begin Date property name. */
    public static final String GREGORIAN_BEGIN_DATE = "gregorianBeginDate";
    
    /** No Gregorian Begin Date property name. */
    public static final String NO_GREGORIAN_BEGIN_DATE = "noGregorianBeginDate";
    
    /** Gregorian End Date property name. */
    public static final String GREGORIAN_END_DATE = "gregorianEndDate";
    
    /** No Gregorian End Date property name. */
    public static final String NO_GREGORIAN_END_DATE = "noGregorianEndDate";
    
    /** Begin Date property name. */
    public static final String BEGIN_DATE = "beginDate";
    
    /** End Date property name. */
    public static final String END_DATE = "endDate";
    
    /** Error message property name. */
    public static final String ERROR_MSG = "errorMsg";
    
    /** Calendar property name. */
    public static final String CALENDAR = "calendar";
    
    /** Gregorian calendar value. */
    public static final String GREGORIAN_CALENDAR = "gregorianCalendar";
    
    /** Julian Date calendar value. */
    public static final String JD_CALENDAR = "jdCalendar";
    
    /** Modified Julian Date calendar value. */
    public static final String JMD_CALENDAR = "jmdCalendar";
    
    /** Duration Days property name. */
    public static final String DURATION_DAYS = "durationDays";
    
    /** Duration Hours property name. */
    public static final String DURATION_HOURS = "durationHours";
    
    /** Duration Minutes property name. */
    public static final String DURATION_MINUTES = "durationMinutes";

    /** Gregorian begin date. */
    private Date gregorianBeginDate;
    
    /** No Gregorian (JD/MJD) begin date. */
    private String noGregorianBeginDate;
    
    /** Begin Date. */
    private Date beginDate;
    
    /** Gregorian end date. */
    private Date gregorianEndDate;
    
    /** No Gregorian (JD/MJD) end date. */
    private String noGregorianEndDate;
    
    /** End Date. */
    private Date endDate;
    
    /** Calendar selected. */
    private String calendar;
    
    /** Error message. */
    private String errorMsg;
    
    /** Duration in days. */
    private String durationDays;
    
    /** Duration in hours. */
    private String durationHours;
    
    /** Duration in minutes. */
    private String durationMinutes;

    /**
     * Constructor.
     */
    public DateRangeModel() {
        // Only the two Gregorian date properties are wired to recompute beginDate and endDate.
        // Setting the JD/MJD text updates nothing by itself, so callers must invoke
        // updateFinalBeginDate or updateFinalEndDate after changing it.
        initListeners();
    }

    /**
     * Get the begin date.
     * @return begin date
     */
    public Date getBeginDate() {
        return this.beginDate;
    }
    
    /**
     * Set the begin date.
     * @param beginDate begin date
     */
    public void setBeginDate(final Date beginDate) {
        Date oldText = getBeginDate();
        
        this.beginDate = beginDate;
        
        this.firePropertyChange(BEGIN_DATE, oldText, beginDate);
    }
    
    /**
     * Get the Gregorian begin date.
     * @return Gregorian begin date
     */
    public Date getGregorianBeginDate() {
        return this.gregorianBeginDate;
    }
    
    /**
     * Set the Gregorian begin date.
     * @param gregorianBeginDate Gregorian begin date
     */
    public void setGregorianBeginDate(final Date gregorianBeginDate) {
        Date oldText = getGregorianBeginDate();
        
        this.gregorianBeginDate = gregorianBeginDate;
        
        this.firePropertyChange(GREGORIAN_BEGIN_DATE, oldText, gregorianBeginDate);
    }
    
    /**
     * Get the no Gregorian begin date.
     * @return no Gregorian begin date
     */
    public String getNoGregorianBeginDate() {
        return this.noGregorianBeginDate;
    }
    
    /**
     * Set the no Gregorian begin date.
     * @param noGregorianBeginDate no Gregorian begin date
     */
    public void setNoGregorianBeginDate(final String noGregorianBeginDate) {
        String oldText = getNoGregorianBeginDate();
        
        this.noGregorianBeginDate = noGregorianBeginDate;
        
        this.firePropertyChange(NO_GREGORIAN_BEGIN_DATE, oldText, noGregorianBeginDate);
    }
    
    /**
     * Get the end date.
     * @return end date
     */
    public Date getEndDate() {
        return this.endDate;
    }
    
    /**
     * Set the end date.
     * @param endDate end date
     */
    public void setEndDate(final Date endDate) {
        Date oldText = getEndDate();
        
        this.endDate = endDate;
        
        this.firePropertyChange(END_DATE, oldText, endDate);
    }
    
    /**
     * Get the Gregorian end date.
     * @return Gregorian end date
     */
    public Date getGregorianEndDate() {
        return this.gregorianEndDate;
    }
    
    /**
     * Set the Gregorian end date.
     * @param gregorianEndDate Gregorian end date
     */
    public void setGregorianEndDate(final Date gregorianEndDate) {
        Date oldText = getGregorianEndDate();
        
        this.gregorianEndDate = gregorianEndDate;
        
        this.firePropertyChange(GREGORIAN_END_DATE, oldText, gregorianEndDate);
    }
    
    /**
     * Get the no Gregorian end date.
     * @return no Gregorian end date
     */
    public String getNoGregorianEndDate() {
        return this.noGregorianEndDate;
    }
    
    /**
     * Set the no Gregorian end date.
     * @param noGregorianEndDate no Gregorian end date
     */
    public void setNoGregorianEndDate(final String noGregorianEndDate) {
        String oldText = getNoGregorianEndDate();
        
        this.noGregorianEndDate = noGregorianEndDate;
        
        this.firePropertyChange(NO_GREGORIAN_END_DATE, oldText, noGregorianEndDate);
    }
    
    /**
     * Get the error message.
     * @return error message
     */
    public String getErrorMsg() {
        return this.errorMsg;
    }
    
    /**
     * Get the calendar selected.
     * @return calendar selected
     */
    public String getCalendar() {
        return this.calendar;
    }
    
    /**
     * Get the duration in days.
     * @return duration days
     */
    public String getDurationDays() {
        return this.durationDays;
    }
    
    /**
     * Set the duration in days.
     * @param durationDays duration
     */
    public void setDurationDays(final String durationDays) {
    	String oldText = getDurationDays();
        
    	this.durationDays = durationDays;
        
        this.firePropertyChange(DURATION_DAYS, oldText, durationDays);
    }
    
    /**
     * Get the duration in hours.
     * @return duration hours
     */
    public String getDurationHours() {
        return this.durationHours;
    }
    
    /**
     * Set the duration in hours.
     * @param durationHours duration
     */
    public void setDurationHours(final String durationHours) {
    	String oldText = getDurationHours();
        
    	this.durationHours = durationHours;
        
        this.firePropertyChange(DURATION_HOURS, oldText, durationHours);
    }
    
    /**
     * Get the duration in minutes.
     * @return duration minutes
     */
    public String getDurationMinutes() {
        return this.durationMinutes;
    }
    
    /**
     * Set the duration in minutes.
     * @param durationMinutes duration
     */
    public void setDurationMinutes(final String durationMinutes) {
    	String oldText = getDurationMinutes();
        
    	this.durationMinutes = durationMinutes;
        
        this.firePropertyChange(DURATION_MINUTES, oldText, durationMinutes);
    }
    
    /**
     * Set the calendar selected.
     * @param calendar calendar selected
     */
    public void setCalendar(final String calendar) {
        String oldText = getCalendar();
        
        this.calendar = calendar;
        
        this.firePropertyChange(CALENDAR, oldText, calendar);
    }
    
    /**
     * Set the error message.
     * @param errorMsg error message
     */
    public void setErrorMsg(final String errorMsg) {
        String old = getErrorMsg();
        
        this.errorMsg = errorMsg;
        
        firePropertyChange(ERROR_MSG, old, errorMsg);
    }
    
    /**
     * Initialize the listeners.
     */
    private void initListeners() {
        this.addPropertyChangeListener(GREGORIAN_BEGIN_DATE, new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                updateFinalBeginDate();
            }
        });
        
        this.addPropertyChangeListener(GREGORIAN_END_DATE, new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                updateFinalEndDate();
            }
        });
    }
    
    /**
     * Reset the fields.
     */
    public void reset() {
    	// The calendar is set first so the listeners fired by the null Gregorian dates take the
    	// Gregorian branch and clear beginDate and endDate, rather than converting the JD/MJD text
    	// that is still set. Durations and the error message are left untouched.
    	setCalendar(GREGORIAN_CALENDAR);
        setGregorianBeginDate(null);
        setNoGregorianBeginDate(null);
        setGregorianEndDate(null);
        setNoGregorianEndDate(null);
    }

    /**
	 * Check if the gregorian calendar is selected.
	 * @return true if it is selected, false oteherwise
	 */
	public boolean isGregorianCalendar() {
		// The comparison ignores case. A null calendar counts as neither Gregorian nor JD, so
		// convertDates and the update methods then treat it as MJD.
		return GREGORIAN_CALENDAR.equalsIgnoreCase(getCalendar());
	}

	/**
	 * Check if the JD calendar is selected.
	 * @return true if it is selected, false oteherwise
	 */
	private boolean isJDCalendar() {
		return JD_CALENDAR.equalsIgnoreCase(getCalendar());
	}

    /**
     * Convert the beginDate date and the endDate date if the calendar
     * format has been changed.
     * @param oldCalendarType old calendar type 
     */
    public void convertDates(final String oldCalendarType) {
        // The old type only gates the call; its value is not otherwise used. The new text is
        // always derived from beginDate and endDate.
        if (oldCalendarType == null) {
            return;
        }
        
        // In Gregorian mode this goes through the listeners and recomputes beginDate and endDate
        // from themselves. In JD/MJD mode only the text fields change and beginDate and endDate
        // stay as they were.
        if (isGregorianCalendar()) {
            setGregorianBeginDate(getBeginDate());
            setGregorianEndDate(getEndDate());
        } else if (isJDCalendar()) {
            setNoGregorianBeginDate(getBeginDate() == null ? null : DateUtils.convertFromGregorianDateToJD(getBeginDate()));
            setNoGregorianEndDate(getEndDate() == null ? null : DateUtils.convertFromGregorianDateToJD(getEndDate()));
        } else {
            // Modified Julian Date
            setNoGregorianBeginDate(getBeginDate() == null ? null : DateUtils.convertFromGregorianDateToMJD(getBeginDate()));
            setNoGregorianEndDate(getEndDate() == null ? null : DateUtils.convertFromGregorianDateToMJD(getEndDate()));
        }
    }

    /**
     * Update the final begin date depending on the selected calendar.
     */
    public void updateFinalBeginDate() {
        // The Calendar is only a carrier: getTime() later hands setBeginDate a new Date, so
        // beginDate never shares an instance with gregorianBeginDate.
        Calendar date = Calendar.getInstance();
        
        if (isGregorianCalendar() && getGregorianBeginDate() != null) {
            date.setTime(getGregorianBeginDate());
        } else if (isGregorianCalendar() || Utils.isEmpty(getNoGregorianBeginDate())) {
            // No date set
            date = null;
        } else {
            // Non-numeric text keeps the previous beginDate and skips the default end date; the
            // validator reports the text instead. The parse only gates the conversion: Double also
            // accepts forms such as "1e3" or surrounding spaces that JD_PATTERN rejects, and those
            // reach DateUtils.
            try {
                new Double(getNoGregorianBeginDate()).doubleValue();
            } catch (NumberFormatException ex) {
                // Not a double
                return;
            }

            Date convertedDate = isJDCalendar() ? DateUtils.convertFromJDToGregorianDate(getNoGregorianBeginDate())
                            : DateUtils.convertFromMJDToGregorianDate(getNoGregorianBeginDate());
            date.setTime(convertedDate);
        }
        
        setBeginDate(date == null ? null : date.getTime());
        // In JD/MJD mode a missing end date is filled with begin plus one day. For example, an MJD
        // begin of 60000 with an empty end gets end text for the following day.
        setNoGregorianDefaultEndDate();
    }
    
    /**
     * Update the final end date depending on the selected calendar.
     */
    public void updateFinalEndDate() {
        Calendar date = Calendar.getInstance();
        
        if (isGregorianCalendar() && getGregorianEndDate() != null) {
            date.setTime(getGregorianEndDate());
        } else if (isGregorianCalendar() || Utils.isEmpty(getNoGregorianEndDate())) {
            // No date set
            setEndDate(null);
            // Unlike the begin path, this returns before the default-begin step. With endDate null
            // that step would do nothing anyway.
            return;
        } else {
            // Non-numeric text keeps the previous endDate, as in updateFinalBeginDate.
            try {
                new Double(getNoGregorianEndDate()).doubleValue();
            } catch (NumberFormatException ex) {
                // Not a double
                return;
            }

            Date convertedDate = isJDCalendar() ? DateUtils.convertFromJDToGregorianDate(getNoGregorianEndDate())
                            : DateUtils.convertFromMJDToGregorianDate(getNoGregorianEndDate());
            date.setTime(convertedDate);
        } 
        
        setEndDate(date == null ? null : date.getTime());
        // This mirrors the begin path: a missing begin date is filled with end minus one day.
        setNoGregorianDefaultBeginDate();
    }

    /**
     * Set default end date depending on the selected calendar. It is begin
     * date plus one day.
     */
    public void setNoGregorianDefaultEndDate() {
        // Only an empty end is filled, so an end already set is never overwritten, and Gregorian
        // mode never gets a default. Setting endDate and the text directly fires no listener
        // registered here, so this cannot re-enter updateFinalEndDate.
        if (getBeginDate() != null && getEndDate() == null && !isGregorianCalendar()) {
            final Date newEndDate = DateUtils.getNDaysLater(getBeginDate(), 1);
            
            setEndDate(newEndDate);

            String convertedDate = isJDCalendar() ? DateUtils.convertFromGregorianDateToJD(newEndDate)
                            : DateUtils.convertFromGregorianDateToMJD(newEndDate);
            
            // The text is regenerated from newEndDate so the field shown matches endDate in the
            // selected calendar.
            setNoGregorianEndDate(convertedDate);
        }
    }

    /**
     * Set default begin date depending on the selected calendar. It is end
     * date minus one day.
     */
    public void setNoGregorianDefaultBeginDate() {
        // This mirrors setNoGregorianDefaultEndDate: only an empty begin is filled, and only
        // outside Gregorian mode.
        if (getEndDate() != null && getBeginDate() == null && !isGregorianCalendar()) {
            final Date newBeginDate = DateUtils.getNDaysLater(getEndDate(), -1);
            
            setBeginDate(newBeginDate);

            String convertedDate = isJDCalendar() ? DateUtils.convertFromGregorianDateToJD(newBeginDate)
                            : DateUtils.convertFromGregorianDateToMJD(newBeginDate);
            
            setNoGregorianBeginDate(convertedDate);
        }
    }

}
