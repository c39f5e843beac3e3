/*
 * Tests DateRangeModel with DateRangeValidator attached through a PresentationModelView. JD or MJD
 * text is converted into begin and end dates, a default end is filled in, errors are reported
 * under keys of the form "Date Range.field", and switching calendars rewrites the text. Each test
 * gets a new model and validation setup.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.DateUtilsTest;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.DateRangeValidator;

import java.util.Date;

import org.junit.Test;

public class DateRangeModelTest {
	private final DateRangeModel range = new DateRangeModel();
	/**
	 * result() reads the validation result; the tests expect it to be up to date right after each
	 * setter.
	 */
	private final PresentationModelView presentation = new PresentationModelView(range, new DateRangeValidator());

	private ValidationResult result() {
		return presentation.getValidationResultModel().getResult();
	}

	private void setBegin(String text) {
		// The text alone does not change the date; updateFinalBeginDate converts it.
		range.setNoGregorianBeginDate(text);
		range.updateFinalBeginDate();
	}

	@Test
	public void jdBeginGivesTheBeginDateAndADefaultEndOneDayLater() {
		range.setCalendar(DateRangeModel.JD_CALENDAR);
		setBegin("2451545.0");

		assertEquals(DateUtilsTest.date(2000, 1, 1, 12, 0), range.getBeginDate());
		// No end was set, so a date one day after the begin is filled in: 2451545 + 1 = 2451546.
		assertEquals(DateUtilsTest.date(2000, 1, 2, 12, 0), range.getEndDate());
		assertEquals("2451546.00000", range.getNoGregorianEndDate());
		assertFalse(result().hasMessages());

		// The same day as end passes.
		range.setNoGregorianEndDate("2451545.0");
		range.updateFinalEndDate();
		assertFalse(result().hasMessages());
	}

	@Test
	public void endBeforeBeginAndNonNumericTextAreReported() {
		range.setCalendar(DateRangeModel.JD_CALENDAR);
		setBegin("2451545.5");
		// JD 2451540 is 5.5 days before the begin.
		range.setNoGregorianEndDate("2451540");
		range.updateFinalEndDate();
		assertEquals("Date Range.End Date", result().getErrors().get(0).key());

		Date begin = range.getBeginDate();
		setBegin("abc");
		// Text that is not a number leaves the previous begin date in place and is reported under
		// the begin key.
		assertEquals(begin, range.getBeginDate());
		assertEquals("Date Range.Begin Date", result().getErrors().get(0).key());

		// In Gregorian mode the JD text is not checked.
		range.setCalendar(DateRangeModel.GREGORIAN_CALENDAR);
		range.setGregorianEndDate(DateUtilsTest.date(2001, 1, 1, 0, 0));
		assertFalse(result().hasMessages());
	}

	@Test
	public void switchingCalendarConvertsTheText() {
		range.setCalendar(DateRangeModel.GREGORIAN_CALENDAR);
		range.setGregorianBeginDate(DateUtilsTest.date(2000, 1, 1, 12, 0));
		assertEquals(DateUtilsTest.date(2000, 1, 1, 12, 0), range.getBeginDate());
		assertNull(range.getEndDate());

		range.setCalendar(DateRangeModel.JMD_CALENDAR);
		// convertDates takes the calendar being left: 2451545.0 − 2400000.5 = 51544.5.
		range.convertDates(DateRangeModel.GREGORIAN_CALENDAR);
		assertEquals("51544.50000", range.getNoGregorianBeginDate());
		assertNull(range.getNoGregorianEndDate());

		range.setCalendar(DateRangeModel.JD_CALENDAR);
		// Converting back to JD: 51544.5 + 2400000.5 = 2451545.
		range.convertDates(DateRangeModel.JMD_CALENDAR);
		assertEquals("2451545.00000", range.getNoGregorianBeginDate());

		range.reset();
		assertNull(range.getBeginDate());
		assertTrue(range.isGregorianCalendar());
	}
}
