package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders each item of a list or combo box with the text the map holds for it.
 */
public class ItemDataListRenderer extends DefaultListCellRenderer {

    /** Serial UID. */
    private static final long serialVersionUID = 1L;

    /** Items mapped to their texts. */
    private final Map itemTexts;

    /**
     * Constructor.
     * @param itemTexts items mapped to their texts
     */
    public ItemDataListRenderer(final Map itemTexts) {
        this.itemTexts = itemTexts;
    }

    @Override
    public Component getListCellRendererComponent(final JList list, final Object value,
            final int index, final boolean isSelected, final boolean cellHasFocus) {
        Object text = this.itemTexts.containsKey(value) ? this.itemTexts.get(value) : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
