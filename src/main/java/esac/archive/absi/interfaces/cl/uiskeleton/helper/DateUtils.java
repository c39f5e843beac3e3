package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.util.Calendar;
import java.util.Date;

/**
 * It converts dates formatted with Julian Date or
 * the modified time (past noon) format to Gregorian
 * date.
 *
 */
public class DateUtils {
    /**
     * The Gregorian switch date, 15 October 1582, encoded as day + 31 * (month + 12 * year), the
     * same encoding used in convertFromGregorianDateToJD: 15 + 31 * 18994 = 588829.
     */
    public static int JGREG = 15 + 31 * (10 + 12 * 1582);
    /**
     * Offset between the day counts: JD = MJD + 2400000.5. For example, MJD 0 is JD 2400000.5.
     */
    public static double MJDtoJD = 2400000.5;
    
    
    /**
     * Return the date resulting to add the number of days passed as a parameter
     * with the input date.
     * @param inputDate Date to convert
     * @param daysNumber Number of days to add
     * @return Output date
     */
    public static Date getNDaysLater(Date inputDate, int daysNumber) {
        Calendar ouputDate = Calendar.getInstance();
        
        // A null date starts from the current time.
        if(inputDate != null) {
            ouputDate.setTime(inputDate);
        }
        
        ouputDate.add(Calendar.DAY_OF_MONTH, daysNumber);
        return ouputDate.getTime();
    }
    
    /**
     * Return the date resulting to add the number of days , hours 
     * and minutes passed as a parameter with the input date.
     * @param inputDate
     * @param days Number of days to add
     * @param hours Number of hours to add
     * @param minutes Number of minutes to add
     * @return
     */
    public static Date getDateLater(Date inputDate, int days, int hours, int minutes) {
        Calendar ouputDate = Calendar.getInstance();
        
        if(inputDate != null) {
            ouputDate.setTime(inputDate);
        }
        
        ouputDate.add(Calendar.DAY_OF_MONTH, days);
        ouputDate.add(Calendar.HOUR_OF_DAY, hours);
        ouputDate.add(Calendar.MINUTE, minutes);

        return ouputDate.getTime();
    }

    /**
     * Return the date resulting to subtract the number of days , hours 
     * and minutes passed as a parameter with the input date.
     * @param inputDate
     * @param days Number of days to subtract
     * @param hours Number of hours to subtract
     * @param minutes Number of minutes to subtract
     * @return
     */
    public static Date getDateBefore(Date inputDate, int days, int hours, int minutes) {
        Calendar ouputDate = Calendar.getInstance();
        
        if(inputDate != null) {
            ouputDate.setTime(inputDate);
        }
        
        ouputDate.add(Calendar.DAY_OF_MONTH, -days);
        ouputDate.add(Calendar.HOUR_OF_DAY, -hours);
        ouputDate.add(Calendar.MINUTE, -minutes);

        return ouputDate.getTime();
    }

    /**
     * Sets the time of the day to the end.
     * @param inputDate Date input date.
     * @return It sets the hh = 23, mm = 59 and ss = 59 of the input date.
     */    
    public static Date setEndOfDay(Date inputDate) {
        Calendar outputDate = Calendar.getInstance();
        if(inputDate != null) {
            outputDate.setTime(inputDate);
        }

        outputDate.set(Calendar.HOUR_OF_DAY, outputDate.getActualMaximum(Calendar.HOUR_OF_DAY));
        outputDate.set(Calendar.MINUTE, outputDate.getActualMaximum(Calendar.MINUTE));
        outputDate.set(Calendar.SECOND, outputDate.getActualMaximum(Calendar.SECOND));
        outputDate.set(Calendar.MILLISECOND, outputDate.getActualMaximum(Calendar.MILLISECOND));

        return outputDate.getTime();
    }

    /**
     * Sets the time of the day to the beginning 00:00:00.00.
     * @param inputDate Date input date.
     * @return It sets the hh = 00, mm = 00 and ss = 00 of the input date.
     */    
    public static Date setBeginningOfDay(Date inputDate) {
        Calendar outputDate = Calendar.getInstance();
        if(inputDate != null) {
            outputDate.setTime(inputDate);
        }
        outputDate.set(Calendar.HOUR_OF_DAY, outputDate.getActualMinimum(Calendar.HOUR_OF_DAY));
        outputDate.set(Calendar.MINUTE, outputDate.getActualMinimum(Calendar.MINUTE));
        outputDate.set(Calendar.SECOND, outputDate.getActualMinimum(Calendar.SECOND));
        outputDate.set(Calendar.MILLISECOND, outputDate.getActualMinimum(Calendar.MILLISECOND));

        return outputDate.getTime();
    }

    /**
     * Converts the value of a Julian date, passed as a string,
     * to gregorian calendar format.
     * @param inputJulianDate String Julian date input
     * @return Date Output date
     */
    public static Date convertFromJDToGregorianDate(final String inputJulianDate) {
        int ja, jb, jc, jd, je, year, month, day, hour, minute;
        double julianDate, julianDateFloor, frac, jalpha, tmp, dayfrac;
        double second;
        
        // A null string throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        julianDate = new Double(inputJulianDate).doubleValue();
        
        julianDateFloor = Math.floor(julianDate);
        frac = julianDate - julianDateFloor;

        // 2299161 is the Julian Day of 15 October 1582, the first Gregorian day.
        if (julianDateFloor >= 2299161) {
            jalpha = Math.floor(((julianDateFloor - 1867216) - 0.25) / 36524.25);
            ja = (int)(julianDateFloor + 1 + jalpha - Math.floor(0.25 * jalpha));
        } else {
            ja = (int) julianDateFloor;
        }

        // Julian days begin at noon, so adding 0.5 moves the fraction to a midnight-based day. If
        // it reaches 1, the time belongs to the next civil day.
        dayfrac = frac + 0.5;

        if (dayfrac >= 1) {
            dayfrac -= 1;
            ++ja;
        }

        jb = ja + 1524;
        jc = (int) Math.floor(6680. + ((jb - 2439870) - 122.1) / 365.25);
        jd = (int) Math.floor(jc * 365.25);
        je = (int) Math.floor((jb - jd) / 30.6001);
        // Worked example: "2451545.0" gives jb 2453082, jc 6715, jd 2452653, je 14. That yields
        // day 1 and month 13, then month 1 of year 2000 at 12:00.
        day = (int) Math.floor(jb - jd - Math.floor(30.6001 * je));
        month = je - 1;

        if (month > 12) {
            month -= 12;
        }

        // year of gregorian date
        year = jc - 4715;

        if (month > 2) {
            --year;
        }

        // There is no year 0, so years at or before it are moved back by one more.
        if (year <= 0) {
            --year;
        }

        // Translate dayfrac to hours, minutes, sec
        hour = (int)(Math.floor(dayfrac * 24));
        minute = (int)(Math.floor((((dayfrac*24) - hour) * 60)));
        tmp = (((((dayfrac * 24) - hour) * 60) - minute) * 60);
        second = Math.floor(tmp);
        frac = tmp - second;

        // The remaining fraction is rounded up to the next second. A resulting 60 rolls into the
        // next minute because a default Calendar is lenient.
        if (frac > 0.5) {
            second += 1;
        }

        if (year < 0) {
            year = -year;
        }

        // The result is built in the default time zone.
        Calendar finalDate = Calendar.getInstance();
        finalDate.clear();
        finalDate.set(year, month - 1, day, hour, minute, (int)second);

        return finalDate.getTime();
    }

    /**
     * Converts the value of a Modified Julian date, or past noon date,
     * passed as a string, to gregorian calendar format.
     * @param modifiedJulianDate Modified Julian date.
     * @return Date Output date
     */
    public static Date convertFromMJDToGregorianDate(String modifiedJulianDate) {
        return convertFromJDToGregorianDate(
                convertFromMJDToJD(modifiedJulianDate));
    }

    /**
    * Converts a Julian Date description to a past noon date.
    * @param julianDate String Julian date in String format.
    * @return a String containing the past noon Julian date.
    */
    public static String convertFromJDToMJD(final String julianDate) {
        double castedJulianDate = new Double(julianDate).doubleValue();
        return formatNumber(new Double(castedJulianDate - MJDtoJD));
    }

    /**
     * Converts a Modified Julian Date description to a Julian date.
     * @param modifiedJulianDate Modified Julian date.
     * @return String Julian date.
     */
    public static String convertFromMJDToJD(final String modifiedJulianDate) {
        double castedMJulianDate = new Double(modifiedJulianDate).doubleValue();
        return formatNumber(new Double(castedMJulianDate + MJDtoJD));
    }

    /**
     * Converts a Gregorian date to a Julian date description.
     * @param inputDate Date Input date wanted to be converted
     * @return String -  Julian date representation.
     */
    public static String convertFromGregorianDateToJD(Date inputDate) {

        int year, month, date, hour, minute, second;
        double jy, ja, jm;
        double intgr, frac, jd0, jd;
        double dayfrac;

        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(inputDate);

        year = calendarDate.get(Calendar.YEAR);
        month = calendarDate.get(Calendar.MONTH) + 1;
        date = calendarDate.get(Calendar.DATE);

        hour = calendarDate.get(Calendar.HOUR_OF_DAY);
        minute = calendarDate.get(Calendar.MINUTE);
        second = calendarDate.get(Calendar.SECOND);

        // Returns null for year 0 and for 5–14 October 1582, dates that do not exist in the
        // Gregorian calendar.
        if(year == 0) {
            return null;
        }
        
        if(year == 1582) {
            if((month == 10) && (date > 4) && (date < 15)) {
                return null;
            }
        }
        
        // January and February are counted as months 13 and 14 of the previous year, so the leap
        // day falls at the end of the counted year.
        if (month > 2) {
            jy = year;
            jm = month + 1;
        } else {
            jy = year - 1;
            jm = month + 13;
        }

        intgr  = Math.floor(Math.floor(365.25 * jy) + Math.floor(30.6001 * jm) + date + 1720995.0);

        // The Gregorian correction applies from 15 October 1582 on. For 1 January 2000: jy 1999
        // and jm 14 give 2451558, ja is 19, and the correction of -13 gives 2451545.
        if ( date + 31 * (month + 12 * year) >= JGREG) {
            ja = Math.floor(0.01 * jy);
            intgr += 2 - ja + Math.floor(.25 * ja);
        }

        // Correct for half-day offset
        dayfrac = hour / 24.0 - 0.5;

        if (dayfrac < 0.0) {
            dayfrac += 1.0;
            intgr -= 1.0;
        }

        // Now set the fraction of a day
        frac = dayfrac + (minute + second / 60.0) / 60.0 / 24.0;

        // Round to nearest second
        jd0 = (intgr + frac) * 100000;

        jd = Math.floor(jd0);

        if (jd0 - jd > 0.5) {
            ++jd;
        }

        return formatNumber(new Double(jd / 100000));
    }

    /**
     * Converts a Date description to  Modified Julian date.
     * @param inputDate Date.
     * @return String -  Modified Julian date representation.
     */
    public static String convertFromGregorianDateToMJD(Date inputDate) {
        String jdate = convertFromGregorianDateToJD(inputDate);

        if (jdate == null) {
            return null;
        }

        return convertFromJDToMJD(jdate);
    }

    /**
     * Formats the given number with the float number format.
     * @param number Number to format
     * @return Number formatted
     */
    public static String formatNumber(Number number) {
        // A null number gives an empty string, not an exception.
        if(number == null) {
            return "";
        }

        return Constants.FLOAT_NUMBER_FORMAT.format(number);
    }

    /**
     * Check if the string passed as a parameter contains and is parsable to
     * days
     * @param s String
     * @return boolean
     */
    public static boolean isParsableToDays(String s) {
        if (Utils.isParsableToInt(s)) {
            int days = Integer.parseInt(s);
            System.out.println("Number of days: " + days);
            // Accepts 0 to 31 inclusive. Hours accept 0 to 23 and minutes 0 to 59.
            if(0 <= days && days <= 31){
                return true;
            } 
        }
        return false;
    }

    /**
     * Check if the string passed as a parameter contains and is parsable to
     * hours
     * @param s String
     * @return boolean
     */
    public static boolean isParsableToHours(String s) {
        if (Utils.isParsableToInt(s)) {
            int hours = Integer.parseInt(s);
            System.out.println("Number of hours: " + hours);
            if(0 <= hours && hours <= 23){
                return true;
            }
        }
        return false;
    }

    /**
     * Check if the string passed as a parameter contains and is parsable to
     * minutes
     * @param s String
     * @return boolean
     */
    public static boolean isParsableToMinutes(String s) {
        if (Utils.isParsableToInt(s)) {
            int minutes = Integer.parseInt(s);
            System.out.println("Number of minutes: " + minutes);
            if(0 <= minutes && minutes <= 59){
                return true;
            } 
        }
        return false;
    }
}
