/*
 * Static helpers that build Swing components, many of them bound to JGoodies ValueModels, and
 * apply shared settings: ViewUtils setup for text fields and combos, tooltips wrapped as HTML, and
 * fonts derived from each label's default font. Every button builder goes through
 * createAbstractButton. Actions are attached by naming a method on a target object, which
 * Utils.createActionListener or createMouseListener turns into a listener. Combo and list builders
 * turn a value-to-display map into a SelectionInList plus an ItemDataListRenderer, and can add an
 * "All" entry at the place chosen by the ALL_VALUE_* constants.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.adapter.SpinnerAdapterFactory;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.formatter.RelativeDateFormatter;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ItemDataListRenderer;
import esac.archive.absi.modules.cl.widgets.help.HelpFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Factory for the Swing components used by the user interface.
 * 
 * @pattern Factory 
 *
 */

public final class ComponentFactory extends BasicComponentFactory {
		
	// Constantes para posicionar el valor "All" en un ComboBox.
	
	public static final int ALL_VALUE_TOP = 0;
	/**
	 * These are the allowed values for createComboBox's allValuePlace argument. Any value other
	 * than TOP, BOTTOM or COMPARATOR, including NONE, falls to the default branch and adds no
	 * "All" entry.
	 */
	public static final int ALL_VALUE_BOTTOM = 1;
	public static final int ALL_VALUE_COMPARATOR = 2;
	public static final int ALL_VALUE_NONE = 3;
	
	/**
	 * Shared by all the label builders below, so every label comes from the same JGoodies factory.
	 */
	private static final DefaultComponentFactory compFactory =
            DefaultComponentFactory.getInstance();
	
	/**
	 * All members are static, so no instance is needed.
	 */
	private ComponentFactory(){
		
	}
	
	/**
	 * Defaults are shortcuts enabled and a commit on every valid edit.
	 */
	public static JFormattedTextField createDateField(ValueModel valueModel){
		return createDateField(valueModel, true);
	}
	
	public static JFormattedTextField createDateField(ValueModel valueModel, boolean enableShortcuts){
		return createDateField(valueModel, enableShortcuts, true);
	}
	
	public static JFormattedTextField createDateField(ValueModel valueModel, boolean enableShortcuts, boolean commitsOnValidEdit){
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        DateFormat shortDf = DateFormat.getDateInstance(DateFormat.SHORT);
        shortDf.setLenient(false);

        // Display and parsing both use the full pattern, so a field showing 05/03/2021 14:30:00
        // expects input in that same form.
        DefaultFormatter defaultFormatter =
            new RelativeDateFormatter(df, false, true);
        
        // When true, each edit that forms a valid date is pushed to the ValueModel at once. When
        // false, the value is committed only by the field's normal commit actions.
        defaultFormatter.setCommitsOnValidEdit(commitsOnValidEdit);


        // The same formatter serves as both the default and the display formatter, so the text
        // looks the same whether or not the field has focus.
        JFormattedTextField textField = new JFormattedTextField(
            new DefaultFormatterFactory(defaultFormatter, defaultFormatter));
        
        // Binds the field's value to the model in both directions.
        Bindings.bind(textField, valueModel);
        return textField;
	}
	
	public static JTextField createTextField(ValueModel valueModel){
		// Passing false as the commit-on-focus-lost flag makes the binding update the model as the
		// user types, not only when focus leaves the field.
		JTextField textfield = BasicComponentFactory.createTextField(valueModel, false);
		ViewUtils.enableEnter(textfield);
		return textfield;
	}
	
	
	public static JPasswordField createPasswordField(ValueModel valueModel){
		JPasswordField textfield = BasicComponentFactory.createPasswordField(valueModel, false);
		ViewUtils.enableEnter(textfield);
		return textfield;
	}
	
	
	public static JFormattedTextField createLocalIntegerField(ValueModel valueModel){
		JFormattedTextField integerField = BasicComponentFactory.createIntegerField(valueModel);
		ViewUtils.enableEnter(integerField);
		return integerField;
	}
	
	/**
	 * Create a comboBox with the data-map without the 'All'-element.
	 * 
	 * @param selectionInList
	 * @return
	 */
	public static JComboBox createComboBox(SelectionInList selectionInList) {
		// No renderer is passed, so the items are not mapped to display strings the way the
		// map-based overloads map them.
		JComboBox comboBox = BasicComponentFactory.createComboBox(selectionInList, null);
		return ViewUtils.setupComboBox(comboBox);
	}

	public static JComboBox createComboBox(ComboDataModel comboDataModel, ValueModel valueModel, int allValuePlace){
		// A null model is treated as an empty map, so the combo then holds only "All" or nothing
		// at all.
		if (comboDataModel == null) comboDataModel = new ComboDataModel(new LinkedHashMap<Object, Object>());
		// The copy keeps the "All" entry out of the caller's model map. The values array is taken
		// before "All" is added, so it holds only the original keys.
		Map valuesCopyMap = new LinkedHashMap(comboDataModel.getValuesMap());
		Object[] values = valuesCopyMap.keySet().toArray();
		Object[] dataList = null;
		switch (allValuePlace){
			case ALL_VALUE_TOP:
				// For keys {A, B} the copy grows to 3 entries and slot 0 is kept for "All". If
				// "All" was already a key, the size does not grow and "All" is also among the
				// copied keys.
				valuesCopyMap.put("All", "All");
				dataList =  new Object[valuesCopyMap.keySet().size()];
				dataList[0] = "All";
				dataList = Utils.copyArray(values, dataList, 1);
				break;
			case ALL_VALUE_BOTTOM:
				valuesCopyMap.put("All", "All");
				dataList =  new Object[valuesCopyMap.keySet().size()];
				// Same as the top case, except that the last slot is kept for "All" and the keys
				// are copied from index 0.
				dataList[dataList.length-1] = "All";
				dataList = Utils.copyArray(values, dataList, 0);
				break;
			case ALL_VALUE_COMPARATOR:
				// No explicit position is set here: "All" takes its place in the map's insertion
				// order. That is last for a new key, or its existing position if it was already a
				// key.
				valuesCopyMap.put("All", "All");
				dataList = valuesCopyMap.keySet().toArray();	
				break;
			default:
				// Keys keep the map's insertion order and no "All" entry is added.
				dataList = valuesCopyMap.keySet().toArray();
		}
        
		// The renderer receives the copied map, which includes "All" mapped to itself, so the
		// added entry shows its own text. The selection is bound to valueModel.
		return ViewUtils.setupComboBox(createComboBox(new SelectionInList(dataList, valueModel),new ItemDataListRenderer(valuesCopyMap)));
	}
	
	public static JComboBox createComboBox(ComboDataModel comboDataModel, ValueModel valueModel){
		return createComboBox(comboDataModel, valueModel, ALL_VALUE_NONE);
	} 
	
	/** 
	 * This method gets the values and a list with there corresponding string to be shown and a combobox is created with that data. 
	 * The "All" option is not added.
	 * 
	 * @param values
	 * @param valuesToShow
	 * @param valueModel
	 * @return
	 */
	public static JComboBox createComboBox(Object[] values, Object[] valuesToShow, ValueModel valueModel){
		// valuesToShow must be at least as long as values. A repeated value keeps its first
		// position but shows the last display string given for it.
		Map map = new LinkedHashMap();
		for (int i=0; i<values.length; i++){
			map.put(values[i], valuesToShow[i]);
		}
		return createComboBox(new ComboDataModel(map), valueModel, ALL_VALUE_NONE);
	}
	
	public static JList createJList(Object[] values, Object[] valuesToShow, ValueModel valueModel){
		Map mapValuesToShow = new LinkedHashMap();
		for (int i=0; i<values.length; i++){
			mapValuesToShow.put(values[i], valuesToShow[i]);
		}
		// With a model, the selection is bound through SelectionInList. Without one, a plain JList
		// gets the same renderer and has no binding.
		if (valueModel != null){
			return BasicComponentFactory.createList(new SelectionInList(values, valueModel), new ItemDataListRenderer(mapValuesToShow));
		}else{
			JList theJList = new JList(values);
			theJList.setCellRenderer(new ItemDataListRenderer(mapValuesToShow));
			return theJList;
		}
	}
	
	public static JList createJList(Object[] values, Object[] valuesToShow){
		return createJList(values, valuesToShow, null);
	}
	
	public static JRadioButton createRadioButton(ValueModel valueModel, String value) {
	    // The same string is used as the value the button selects in the model and as its visible
	    // text.
	    return createRadioButton(valueModel, value, value);
	}
	
	/**
	 * The shared builder behind every button here. Null text, name and tooltip become "", icons
	 * are loaded only for non-empty names, and a null listener attaches nothing. Default-capable
	 * means the button can act as a root pane's default button.
	 */
	private static JButton createAbstractButton(String iconName, String pressedIconName, String buttonName, String tooltiptext, String textButton, ActionListener listener, boolean border, boolean areaFilled){
		JButton button = new JButton(textButton == null ? "" : textButton);
		button.setDefaultCapable( true );
		button.setBorderPainted(border);
		button.setContentAreaFilled(areaFilled);
		
        if (!Utils.isEmpty(iconName)){
        	button.setIcon(Utils.readImageIcon(iconName));
        }
        if (!Utils.isEmpty(pressedIconName)){
        	button.setPressedIcon(Utils.readImageIcon(pressedIconName));
        }
        button.setName(buttonName != null ? buttonName : "");
        button.setToolTipText(tooltiptext != null ? tooltiptext : "");
        
        if (listener != null){
            button.addActionListener(listener);
        }
        
        return button;
	}
	
	public static JButton createBorderButton(String textButton, String tooltiptext, Object target, String methodName){
		JButton button = createAbstractButton(null, null, null, tooltiptext, textButton, null, true, true);
		// The action calls methodName on target with no arguments. Nothing is attached when target
		// is null or the name is empty.
		if (target != null && !Utils.isEmpty(methodName)){
			button.addActionListener(Utils.createActionListener(target, methodName, new Object[] {}));
		}
        
        return button;
	}
	
	public static JButton createIconButton(String iconName, String iconNamePressed, String buttonName, String tooltiptext, Object target, String methodName, Object[] params){
		JButton button = createAbstractButton(iconName, iconNamePressed, buttonName, tooltiptext, null, null, false, false);
		if (target != null && !Utils.isEmpty(methodName)){
			button.addActionListener(Utils.createActionListener(target, methodName, params));
		}
        
        return button;
	}
	
		/**
		 * Attaches two listeners: methodName[0] with params, then methodName[1] with the button
		 * and its pressed-icon name. AbstractButton notifies the last-added listener first, so
		 * methodName[1] runs before methodName[0]. A non-null target needs at least two method
		 * names.
		 */
		public static JButton createIconButtonNew(String iconName, String iconNamePressed, String buttonName, String tooltiptext, Object target, String[] methodName, Object[] params){
			JButton button = createAbstractButton(iconName, iconNamePressed, buttonName, tooltiptext, null, null, false, false);
			Object[] param2 = new Object[]{button,iconNamePressed};
			if (target != null && !Utils.isEmpty(methodName)){
				button.addActionListener(Utils.createActionListener(target, methodName[0], params));
				button.addActionListener(Utils.createActionListener(target, methodName[1], param2));
			}
	        return button;
		}
	
	/**
	 * With a null target, the shorter overloads below produce a button that has no action.
	 */
	public static JButton createIconButton(String iconName, String tooltiptext, Object target, String methodName, Object[] params){
		return createIconButton(iconName, null, null, tooltiptext, target, methodName, params);
	}
	
	public static JButton createIconButton(String iconName, String buttonName, String tooltiptext){
		return createIconButton(iconName, null, buttonName, tooltiptext, null, null, null);
	}
	
	public static JButton createIconButton(String iconName, String tooltiptext){
		return createIconButton(iconName, null, null, tooltiptext, null, null, null);
	}
	
	public static JButton createIconButtonWithLabel(String iconName, String textButton, String tooltiptext, Object target, String methodName, Object[] params){
		// Borderless and unfilled like the other icon buttons, but with visible text forced to
		// black.
		JButton button = createAbstractButton(iconName, null, null, tooltiptext, textButton, null, false, false);
		if (target != null && !Utils.isEmpty(methodName)){
			button.addActionListener(Utils.createActionListener(target, methodName, params));
		}
		button.setForeground(Color.BLACK);
        return button;
	}
	
	public static JButton createIconButtonWithBoldItalicLabel(String iconName, String textButton, String tooltiptext, Object target, String methodName, Object[] params){
		JButton button = createIconButtonWithLabel(iconName, textButton, tooltiptext, target, methodName, params);
		// ORs bold and italic into the existing style and keeps the size.
		button.setFont(button.getFont().deriveFont (button.getFont().getStyle() | Font.BOLD | Font.ITALIC));
        return button;      
	}
	
	public static JButton createBorderIconButton(String iconName, String textButton, String tooltiptext, Object target, String methodName){
		JButton button = createAbstractButton(iconName, null, null, tooltiptext, textButton, null, true, true);
		if (target != null && !Utils.isEmpty(methodName)){
			button.addActionListener(Utils.createActionListener(target, methodName, new Object[] {}));
		}
        return button;      
	}
	
	public static JButton createBorderIconButton(String iconName, String textButton, String tooltiptext){
		return createBorderIconButton(iconName, textButton, tooltiptext, null, null);
	}
	
	public static JButton createBorderIconButtonWithKeyAndActionListeners(String iconName, String textButton, String tooltiptext, Object target, String methodName){
		// A bordered, filled button whose listeners are left entirely to
		// Utils.addKeyAndActionListeners, with no empty-argument call.
		JButton button = createAbstractButton(iconName, null, null, tooltiptext, textButton, null, true, true);
		Utils.addKeyAndActionListeners(button, target, methodName, new Object[] {});
        return button;      
	}	
	
	public static JButton createIconButtonWithKeyAndActionListeners(String iconName, String textButton, String tooltiptext, Object target, String methodName){
		// Differs from the bordered variant above only by having no border painted.
		JButton button = createAbstractButton(iconName, null, null, tooltiptext, textButton, null, false, true);
		Utils.addKeyAndActionListeners(button, target, methodName, new Object[] {});
        return button;      
	}
	
	public static JButton createColouredButton(String buttonName, String tooltiptext, Color backgroundColor, Object target, String methodName){
		// Unlike the other builders, this creates the listener without first checking target and
		// methodName. buttonName is used as both the component name and the visible text.
		ActionListener listener = Utils.createActionListener(target, methodName, new Object[] {});
		JButton button = createAbstractButton(null, null, buttonName, tooltiptext, buttonName, listener, true, true);
		if (backgroundColor != null){
			button.setBackground(backgroundColor);
		}
        return button;
	}
	
	public static JLabel createColouredLabelS(String stringLabel, boolean blackColor){
		JLabel label = createItalicLabelS(stringLabel);
		if (!blackColor){
			// Non-black labels take the look-and-feel's table-header foreground colour.
			label.setForeground(UIManager.getColor("TableHeader.foreground"));
		}
        return label;
	}
	
	public static JLabel createColouredBoldLabelL(String stringLabel, MouseListener listener){
		JLabel label = createBoldLabelL(stringLabel);
		// A null listener is ignored by addMouseListener.
		label.addMouseListener(listener);
		label.setForeground(UIManager.getColor("TableHeader.foreground"));
        return label;
	}
	
	public static JScrollPane getScrollablePanel(JPanel panel){
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(panel);
		// A zero minimum size lets surrounding layouts shrink the pane below its content, and the
		// scroll bars then take over.
		scrollPane.setMinimumSize(new Dimension(0, 0));
		return scrollPane;
	}
	
	public static JLabel createLabel(String stringLabel, String tooltipText, MouseListener listener){
		// Null text becomes an empty label; other text is trimmed, so "  Name " shows as "Name".
		String textLabel = stringLabel == null ? "" : stringLabel.trim();
		JLabel label = compFactory.createLabel(textLabel);
		setToolTip(label, tooltipText);
		if (listener != null){
			label.addMouseListener(listener);
		}
		return label;
	}
	
	public static JLabel createLabelButton(String stringLabel, String tooltiptext, MouseListener listener, Object target, String methodName, Object[] params){
		String textLabel = stringLabel == null ? "" : stringLabel.trim();
		JLabel label = compFactory.createLabel(textLabel);
		setToolTip(label,tooltiptext);
		if (listener != null){
			label.addMouseListener(listener);
		}
		if (target != null && !Utils.isEmpty(methodName)){
			// Added after the caller's listener, so both receive the label's mouse events.
			label.addMouseListener(Utils.createMouseListener(target, methodName, params));
		}
		return label;
	}
	
	public static JLabel createLabel(String stringLabel, MouseListener listener){
		return createLabel(stringLabel, null, listener);
	}
	
	public static JLabel createLabel(String stringLabel, String tooltiptext){
		return createLabel(stringLabel, tooltiptext, null);
	}
	
	public static JLabel createLabel(String stringLabel){
		return createLabel(stringLabel, null, null);
	}
	
	public static JLabel createLabelWithIcon(String icon) {
		return new JLabel (Utils.readImageIcon(icon));		
	}
	
	public static JComponent createLabelWithHelpIcon(String stringLabel, String helpTarget, HelpFactory helpFactory) {

		// The label spans both 10px rows and is centred in column 1. The help icon goes in the
		// 12px column 3, after a 1dlu gap, aligned bottom-left. helpFactory is used only when
		// helpTarget is non-null.
		JPanel auxPanel = new JPanel(new FormLayout("p, 1dlu, 12px", "10px, 10px"));		
		auxPanel.add(createLabel(stringLabel), new CellConstraints(1, 1, 1, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		if (helpTarget!=null) 
			auxPanel.add(helpFactory.createHelpIcon(helpTarget,null), new CellConstraints(3, 1, 1, 2, CellConstraints.LEFT, CellConstraints.BOTTOM));
		
		return auxPanel;
	}
	
	public static JLabel createBoldLabelL(String stringLabel, MouseListener listener){
		JLabel label = createLabel(stringLabel, null, listener);
		// Adds bold to the existing style and raises the size by one point, for example from 12 to
		// 13. The XXL variant adds 4 points and the small italic variant subtracts 1.
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.BOLD, label.getFont().getSize() + 1f));
        return label;
	}

	public static JLabel createBoldLabelXXL(String stringLabel){
		JLabel label = createLabel(stringLabel, null, null);
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.BOLD, label.getFont().getSize() + 4f));
        return label;
	}
	
	public static JLabel createBoldItalicLabel(String stringLabel){
		JLabel label = createLabel(stringLabel, null, null);
		// deriveFont with a style alone replaces the style outright and keeps the size, unlike the
		// size variants, which OR into the current style.
		label.setFont(label.getFont().deriveFont(Font.BOLD | Font.ITALIC));
        return label;
	}
	
	public static JLabel createBoldItalicLabel(String stringLabel, String tooltiptext){
		JLabel label = createLabel(stringLabel, null, null);
		label.setFont(label.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		setToolTip(label, tooltiptext);
        return label;
	}
	
	public static JLabel createBoldLabelL(String stringLabel){
		return createBoldLabelL(stringLabel, null);
	}

	public static JLabel createItalicLabel(String stringLabel){
		JLabel label = createLabel(stringLabel, null, null);
		label.setFont(label.getFont().deriveFont(Font.ITALIC));
        return label;		
	}
	
	public static JLabel createItalicLabelS(String stringLabel){
		JLabel label = createLabel(stringLabel, null, null);
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.ITALIC, label.getFont().getSize() - 1f));
        return label;		
	}
	
	public static JSpinner createSpinner(ValueModel valueModel, int maxValue) {
		JSpinner spinner = new JSpinner();
		// The spinner ranges from 0 to maxValue in steps of 1, with 0 as the default value.
		spinner.setModel(SpinnerAdapterFactory.createNumberAdapter(valueModel, 0, 0, maxValue, 1));
		return spinner;
	}
	
    /**
 	 * Creates a scrollable list.
 	 * 
 	 * @param list List to be made scrollable
 	 * @param visibleRowCount Number of rows to be shown.
 	 * @return The scrollable list
 	 */
 	public static JScrollPane createScrollList(JList list, int visibleRowCount){
        // Selects the first row; on an empty list JList ignores this index and nothing is
        // selected.
        list.setSelectedIndex(0);
        list.setLayoutOrientation(JList.VERTICAL);
        list.setVisibleRowCount(visibleRowCount);
        JScrollPane listScroller = new JScrollPane(list);
        return listScroller;
    }
 
 	private static JLabel setToolTip(JLabel label, String tooltip){
 		if (!Utils.isEmpty(tooltip)){
			// The html wrapper makes Swing render the tooltip as HTML, so markup in it takes
			// effect. An empty or null tooltip leaves none set.
			label.setToolTipText("<html>" + tooltip.trim() + "</html>");	
		}
		return label;
 	}
   
}
