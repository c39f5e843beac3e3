package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The values of a combo box: each value mapped to the text shown for it.
 */
public class ComboDataModel {

    /** Values mapped to their texts, in the order of the combo. */
    private final Map valuesMap;

    /**
     * Constructor.
     * @param valuesMap values mapped to their texts
     */
    public ComboDataModel(final Map valuesMap) {
        this.valuesMap = valuesMap;
    }

    /**
     * Get the values mapped to their texts.
     * @return map of values
     */
    public Map getValuesMap() {
        return this.valuesMap;
    }

    /**
     * Get the values, in the order of the combo.
     * @return values
     */
    public List getValues() {
        return new ArrayList(this.valuesMap.keySet());
    }
}
