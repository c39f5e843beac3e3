package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Constants of the UI skeleton.
 */
public class Constants {

	/**
	 * Format of the JD and MJD values: '.' as decimal separator in every locale, no grouping and
	 * at least 5 decimals, so that the text parses back with Double.
	 */
	public static final NumberFormat FLOAT_NUMBER_FORMAT =
			new DecimalFormat("0.00000#####", new DecimalFormatSymbols(Locale.US));
}
