/*
 * Tests DateUtils conversions between Julian Date, Modified Julian Date and java.util.Date,
 * including dates around the 1582 calendar switch. It also tests the range checks on day, hour and
 * minute text.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

	/**
	 * The month is 1-based here and shifted for Calendar, which counts from 0. clear zeroes
	 * seconds and milliseconds so that dates compare exactly. The date is built in the default
	 * time zone.
	 */
	public static Date date(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, 0);
		return calendar.getTime();
	}

	@Test
	public void jdAndMjdConvertToGregorianAndBack() {
		Locale locale = Locale.getDefault();
		// German formatting uses a comma for decimals, but the expected texts keep a point, so the
		// output must not depend on the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(date(2000, 1, 1, 12, 0), DateUtils.convertFromJDToGregorianDate("2451545.0"));
			// MJD 0 is JD 2400000.5, midnight of 17 November 1858.
			assertEquals(date(1858, 11, 17, 0, 0), DateUtils.convertFromMJDToGregorianDate("0"));
			// JD 2460371.25 is MJD 60370.75, which is 18:00 on 1 March 2024.
			assertEquals(date(2024, 3, 1, 18, 0), DateUtils.convertFromJDToGregorianDate("2460371.25"));

			assertEquals("2451545.00000", DateUtils.convertFromGregorianDateToJD(date(2000, 1, 1, 12, 0)));
			// MJD 60000 is 25 February 2023, and 06:00 adds 0.25.
			assertEquals("60000.25000", DateUtils.convertFromGregorianDateToMJD(date(2023, 2, 25, 6, 0)));
			assertEquals("2400000.50000", DateUtils.convertFromMJDToJD("0"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void julianDatesBeforeTheGregorianSwitchAreCountedWithoutTheGap() {
		// Java's calendar gives no date in 5-14 October 1582: 4 October (Julian) is followed by
		// 15 October (Gregorian), one day later.
		assertEquals("2299160.00000", DateUtils.convertFromGregorianDateToJD(date(1582, 10, 4, 12, 0)));
		assertEquals("2299161.00000", DateUtils.convertFromGregorianDateToJD(date(1582, 10, 15, 12, 0)));
		assertEquals(date(1582, 10, 4, 12, 0), DateUtils.convertFromJDToGregorianDate("2299160"));
	}

	@Test
	public void durationsAreCheckedAgainstTheirRanges() {
		assertTrue(DateUtils.isParsableToDays("31"));
		// 31 passes as a day count; 32 and negative values fail.
		assertFalse(DateUtils.isParsableToDays("32"));
		assertFalse(DateUtils.isParsableToDays("-1"));
		assertTrue(DateUtils.isParsableToHours("23"));
		// Hours stop at 23 and minutes at 59; text that is not a number fails.
		assertFalse(DateUtils.isParsableToHours("24"));
		assertTrue(DateUtils.isParsableToMinutes("0"));
		assertFalse(DateUtils.isParsableToMinutes("60"));
		assertFalse(DateUtils.isParsableToMinutes("ten"));
	}
}
