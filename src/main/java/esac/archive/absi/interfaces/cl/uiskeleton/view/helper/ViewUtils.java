package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import com.jgoodies.validation.view.ValidationComponentUtils;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Helpers for the components of the views.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Makes Enter move the focus to the next component, as Tab does.
	 */
	public static void enableEnter(JComponent component) {
		Set keys = new HashSet(component.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
	}

	/**
	 * Sets up a combo box like the other input fields: Enter moves to the next component.
	 * @return the combo box
	 */
	public static JComboBox setupComboBox(JComboBox comboBox) {
		enableEnter(comboBox);
		return comboBox;
	}

	/**
	 * @return the panel in a scroll pane
	 */
	public static JScrollPane getScrollablePanel(JPanel panel) {
		return ComponentFactory.getScrollablePanel(panel);
	}

	/**
	 * Shows the message in a modal error dialog.
	 */
	public static void showErrorMessage(String message, String title, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Marks the component as mandatory and as the one that shows the validation messages of the key.
	 */
	public static void setMandatoryComponent(JComponent component, String messageKey) {
		ValidationComponentUtils.setMandatory(component, true);
		ValidationComponentUtils.setMessageKey(component, messageKey);
	}
}
