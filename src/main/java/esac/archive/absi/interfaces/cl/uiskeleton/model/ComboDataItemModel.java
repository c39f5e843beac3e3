package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.modules.common.querybean.QueryBean;

import java.util.Comparator;

/**
 * Describes the data of one combo box: its key, the query its values come from, their order and
 * the text shown for each.
 */
public class ComboDataItemModel {

    /** Key of the combo data. */
    private final String key;

    /** Query the values come from. */
    private final QueryBean queryBeanAssociated;

    /** Order of the values; null keeps the order of the query. */
    private final Comparator comparator;

    /** Text shown for each value. */
    private final ComboDataRenderer renderer;

    /**
     * Constructor.
     * @param key key of the combo data
     * @param queryBeanAssociated query the values come from
     * @param comparator order of the values, or null to keep the order of the query
     * @param renderer text shown for each value
     */
    public ComboDataItemModel(final String key, final QueryBean queryBeanAssociated,
            final Comparator comparator, final ComboDataRenderer renderer) {
        this.key = key;
        this.queryBeanAssociated = queryBeanAssociated;
        this.comparator = comparator;
        this.renderer = renderer;
    }

    /**
     * @return key of the combo data
     */
    public String getKey() {
        return this.key;
    }

    /**
     * @return query the values come from
     */
    public QueryBean getQueryBeanAssociated() {
        return this.queryBeanAssociated;
    }

    /**
     * @return order of the values, or null
     */
    public Comparator getComparator() {
        return this.comparator;
    }

    /**
     * @return text shown for each value
     */
    public ComboDataRenderer getRenderer() {
        return this.renderer;
    }
}
