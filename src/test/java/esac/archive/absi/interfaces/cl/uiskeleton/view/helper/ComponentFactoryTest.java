/*
 * Tests ComponentFactory's combo boxes, lists and buttons. A combo built from a ComboDataModel
 * gets an "All" entry at the top or bottom, leaves the source map unchanged, shows display texts
 * for keys and writes the selected key into a ValueHolder. Lists show the display text paired with
 * each value. A border button calls a named method on a target object, here this test instance
 * with its pressed method.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jgoodies.binding.value.ValueHolder;

import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataModel;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

public class ComponentFactoryTest {

	/**
	 * Copies the model's elements in index order so they can be compared as a list.
	 */
	private static Object[] items(ListModel model) {
		Object[] items = new Object[model.getSize()];
		for (int i = 0; i < items.length; i++) {
			items[i] = model.getElementAt(i);
		}
		return items;
	}

	private static String shown(JList list, Object value) {
		// Renders a value as row 0, unselected and without focus, and reads the label's text; the
		// renderer must return a JLabel.
		return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, value, 0, false, false)).getText();
	}

	@Test
	public void comboHasAllAtTopOrBottomAndShowsTheTexts() {
		Map values = new LinkedHashMap();
		values.put("a", "Alpha");
		values.put("b", "Beta");
		ComboDataModel model = new ComboDataModel(values);
		ValueHolder selection = new ValueHolder();

		JComboBox top = ComponentFactory.createComboBox(model, selection, ComponentFactory.ALL_VALUE_TOP);
		assertEquals(Arrays.asList("All", "a", "b"), Arrays.asList(items(top.getModel())));
		JComboBox bottom = ComponentFactory.createComboBox(model, selection, ComponentFactory.ALL_VALUE_BOTTOM);
		assertEquals(Arrays.asList("a", "b", "All"), Arrays.asList(items(bottom.getModel())));
		// The map still holds two entries, so "All" is added only to the combos' models.
		assertEquals(2, values.size());

		// The renderer turns key "b" into its text "Beta".
		JLabel rendered = (JLabel) bottom.getRenderer().getListCellRendererComponent(new JList(), "b", 1, false, false);
		assertEquals("Beta", rendered.getText());

		// In the bottom combo (a, b, All), index 1 is "b", so the holder receives the key "b"
		// rather than "Beta".
		bottom.setSelectedIndex(1);
		assertEquals("b", selection.getValue());
	}

	@Test
	public void listRendersTheDisplayTexts() {
		// Values and texts pair by position, so value 2 shows "two" and value 1 shows "one".
		JList list = ComponentFactory.createJList(new Object[] { 1, 2 }, new Object[] { "one", "two" });
		assertEquals("two", shown(list, 2));
		JList bound = ComponentFactory.createJList(new Object[] { 1, 2 }, new Object[] { "one", "two" }, new ValueHolder());
		assertEquals("one", shown(bound, 1));
	}

	/**
	 * The button built below calls pressed by name on this instance, and clicked keeps the event
	 * as proof that the call happened.
	 */
	public ActionEvent clicked;

	public void pressed(ActionEvent e) {
		clicked = e;
	}

	@Test
	public void buttonCallsItsTargetMethod() {
		// The arguments are the label "Go", the tooltip "Go on", the target this and the method
		// name "pressed".
		JButton button = ComponentFactory.createBorderButton("Go", "Go on", this, "pressed");
		button.doClick();
		assertNotNull(clicked);
		assertEquals("Go on", button.getToolTipText());
	}
}
