/*
 * Stand-in for the archive client's splash screen (another module, not served by any registry):
 * only the progress label and bar that the combo data loading updates.
 */
package esac.archive.absi.modules.cl.widgets.splash;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Progress shown while the client starts.
 */
public class SplashWindow {

	private static final JLabel progressMessage = new JLabel(" ");

	private static final JProgressBar progressBar = new JProgressBar(0, 100);

	/**
	 * @param message text telling what is being loaded
	 */
	public static void setProgressMessage(String message) {
		progressMessage.setText(message);
	}

	/**
	 * @param value progress, from 0 to 100
	 */
	public static void setProgressValue(int value) {
		progressBar.setValue(value);
	}
}
