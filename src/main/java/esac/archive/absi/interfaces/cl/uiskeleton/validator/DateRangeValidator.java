/*
 * Checks a date range model and returns any problems found: typed Julian-style texts must match a
 * digit pattern, and in any calendar mode the converted end date may not precede the begin date.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.DateRangeModel;

/**
 * Validate date range.
 */
public final class DateRangeValidator implements ViewValidator {

	/** Pattern used for JD dates accepting integers and decimal values. */
    private static final String JD_PATTERN = "^(\\d{0,7})\\.?(\\d*)$";
    
	@Override
	public ValidationResult validate(final Model model) {
		PropertyValidationSupport support = new PropertyValidationSupport(model, "Date Range");
		// The model must be a DateRangeModel, otherwise the cast throws ClassCastException.
		DateRangeModel dateRange = (DateRangeModel) model;
		
		String beginDateStr = dateRange.getNoGregorianBeginDate();
		// Blank text and Gregorian mode skip this check; "2451545.5" passes, while "-1" fails
		// because the minus sign is not a digit.
		if (!ValidationUtils.isBlank(beginDateStr) && !dateRange.isGregorianCalendar() && !Utils.fitsPattern(JD_PATTERN, beginDateStr)) {
			support.addError("Begin Date", "must be a positive number");
		}
		
		String endDateStr = dateRange.getNoGregorianEndDate();
        if (!ValidationUtils.isBlank(endDateStr) && !dateRange.isGregorianCalendar() && !Utils.fitsPattern(JD_PATTERN, endDateStr)) {
            support.addError("End Date", "must be a positive number");
        }
        
        // Equal dates pass, since only a negative comparison adds an error.
        if (dateRange.getBeginDate() != null && dateRange.getEndDate() != null &&
                dateRange.getEndDate().compareTo(dateRange.getBeginDate()) < 0) {
            support.addError("End Date", "must be after the begin date");
        }
		
		return support.getResult();
	}
	
}
