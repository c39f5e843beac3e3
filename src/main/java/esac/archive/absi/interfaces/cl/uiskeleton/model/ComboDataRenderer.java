package esac.archive.absi.interfaces.cl.uiskeleton.model;

/**
 * Gives the text shown in a combo box for each of its values.
 */
public interface ComboDataRenderer {

    /**
     * Get the text shown for a value.
     * @param value value of the combo
     * @return text shown
     */
    public String getRenderedValue(Object value);
}
