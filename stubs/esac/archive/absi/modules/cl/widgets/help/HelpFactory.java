/*
 * Stand-in for the archive client's help system (another module, not served by any registry):
 * the help icon is a small label naming its help target.
 */
package esac.archive.absi.modules.cl.widgets.help;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Creates the icons that open the help.
 */
public class HelpFactory {

	/**
	 * @param helpTarget the help topic
	 * @param owner the window the help belongs to; may be null
	 * @return a small component standing for the help icon of the topic
	 */
	public JComponent createHelpIcon(String helpTarget, Object owner) {
		JLabel icon = new JLabel("?");
		icon.setToolTipText(helpTarget);
		return icon;
	}
}
