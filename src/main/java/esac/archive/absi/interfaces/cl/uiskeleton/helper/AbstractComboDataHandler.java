package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.ThreadPool;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataItemModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ItemDataListRenderer;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;
import esac.archive.absi.modules.common.querybean.QueryBean;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

/**
 * The operation of this class is of being the repository
 * of the combo box data of the UI and providing services
 * to get this information.
 * main tasks:
 * - make a request of data and storing it
 * - set the values in the combo box
 * - provide methods to access to the different models to render the combo box
 *
 */
public abstract class AbstractComboDataHandler {

    //~ Static fields/initializers ---------------------------------------------
 
    /** Logger of the class.*/
    private static Logger logger = Utils.getLogger(AbstractComboDataHandler.class);
    
    /** List of the ComboDataItem of this content handler. */
    private List comboDataToRequestList;

    /** Map of the models of data corresponding to each combo. */
    private Map dataModelsMap;

    //~ Constructors -----------------------------------------------------------

    /**
     * Constructor. It assigns the list of combo data items to request.
     */
    public AbstractComboDataHandler() {
        // This calls an overridable method from the constructor. Subclass fields are not yet
        // initialised at that point, so getComboDataList must not depend on them.
        setComboDataToRequestList(getComboDataList());
    }

    public abstract List getComboDataList();

    /**
     * Makes the request for the data in order to provide
     * the values useful to render the content of the combo boxes.
     */
    public void loadComboData() {
    	// The 20 splash progress points are spread evenly over the items. For example, 4 items
    	// give 5.0 each, reported as 5, 10, 15, 20. With an empty list the loop never runs.
    	float portionSplashSlot = 20.0f / getComboDataToRequestList().size();
    	for (int i = 0; i < getComboDataToRequestList().size(); i++) {
            ComboDataItemModel comboDataItem = (ComboDataItemModel) getComboDataToRequestList().get(i);
            SplashWindow.setProgressMessage(MessageFormat.format("Requesting {0} values ..."
            		, new Object[]{comboDataItem.getKey()}));
            // Requests run one after another on the calling thread. Each one replaces any model
            // already stored under the same key.
            addComboData(comboDataItem, 
                    requestComboData(comboDataItem.getQueryBeanAssociated()));
            // Rounding uses the running index, so the last item always reports exactly 20.
            SplashWindow.setProgressValue(Math.round((i + 1) * portionSplashSlot));
        }
    	// Runs only after every item has been requested and stored.
    	doPostLoadingTasks();
    }

    /**
     * Performs the request associated to the query bean
     * in order to obtain the values of the data.
     * @param qB Query bean desired to send the request
     * @return Array of data objects
     */
    public abstract Object[] requestComboData(QueryBean qB);
    
    /**
     * Do the post loading tasks.
     */
    protected void doPostLoadingTasks() {}

    /**
     * Get the Map of the models.
     * They contain key and the set of the data values.
     * @return Map
     */
    public Map getComboDataModelsMap() {
        if (dataModelsMap == null) {
            // The map is synchronized because pool workers write to it (addComboData in work)
            // while other code reads it. LinkedHashMap keeps keys in first-insertion order.
            dataModelsMap = Collections.synchronizedMap(new LinkedHashMap());
        }

        return dataModelsMap;
    }

    /**
     * Set the Map of models.
     * They contain key and the set of the data values.
     * @param dataModelsMap Map
     */
    public void setComboDataModelsMap(Map dataModelsMap) {
        this.dataModelsMap = dataModelsMap;
    }

    /**
     * Get the list of dat items.
     * This list contains the data items of the components of
     * this content handler
     * @return List
     */
    public List getComboDataToRequestList() {
        return comboDataToRequestList;
    }

    /**
     * Set the List of the data items.
     * @param l List
     */
    public void setComboDataToRequestList(List l) {
        comboDataToRequestList = l;
    }

    /**
     * Get the combo data model according to the key passed as a parameter
     * @param key String
     * @return ComboDataModel
     */
    public ComboDataModel getComboDataModel(String key) {
        if (getComboDataModelsMap().get(key) == null) {
            return null;
        } else {
            return (ComboDataModel) getComboDataModelsMap().get(key);
        }
    }

    /**
     * Get the combo data model according to the attribute passed as a parameter.
     * If there is no such an attribute, null will be returned
     * @param attribute Attribute
     * @return ComboDataModel
     */
    public ComboDataModel getComboDataModel(Attribute attribute) {
        return getComboDataModel(attribute.getCompleteName());
    }

    /**
     * Get the combo data model according to the comboDataItemModel passed as a parameter.
     * If there is no such an attribute, null will be returned
     * @param comboDataItemModel ComboDataItemModel
     * @return ComboDataModel
     */
    public ComboDataModel getComboDataModel(ComboDataItemModel comboDataItemModel) {
        return getComboDataModel(comboDataItemModel.getKey());
    }

    /**
     * Reload the combo box model with the data associated to the comboDataModel item
     * and it is attended to the valueModel object and the JComboBox comboBox
     * passed as parameters
     * @param comboDataModel ComboDataItemModel
     * @param valueModel ValueModel
     * @param comboBox JComboBox
     */
    public void reloadComboBoxModel(ComboDataItemModel comboDataModel,
                                           ValueModel valueModel, JComboBox comboBox) {

        try {
			// The request runs on a pool thread. If no thread is free, the error is only logged
			// and the combo keeps its current model.
			ThreadPool.getInstance().assign(createSwingWorkerAssociatedToReloadCombo(
			        comboDataModel, 
			        valueModel, comboBox));
		} catch (UnavailableThreadsException e) {
			logger.error("Task can't be done. System busy, " +
					"no available threads.");
		}
    }

    /**
     * Creates the swing worker task associated to the reload of the a certain combo box
     * @param comboDataModel ComboDataItemModel
     * @param valueModel ValueModel
     * @param comboBox JComboBox
     * @return SwingWorker
     */
    private SwingWorker createSwingWorkerAssociatedToReloadCombo(final ComboDataItemModel comboDataModel,
        	 final ValueModel valueModel, final JComboBox comboBox) {
        SwingWorker task = new SwingWorker() {
            public void work() throws Exception {
               // Stores the fresh model in the shared map. update then reads it back by the same
               // key, so this must finish first.
               addComboData(comboDataModel, 
                       requestComboData(comboDataModel.getQueryBeanAssociated()));
            }

            public void update() {
                setComboBoxModel(comboDataModel, valueModel, comboBox);
            }

            /**
             * In case of error do nothing only log
             */
            public void showError(Exception e) {
            	// Failures are only logged, and the combo keeps its current model.
            	logger.error("Error loading the combo", e);
            }
        };
        return task;
    }

    /**
     * Renders the combo box with model, valueModel and renderer we have
     * stored and according to the comboDataItem passed as a parameter
     * @param comboDataModel ComboDataItemModel
     * @param valueModel ValueModel
     * @param comboBox JComboBox
     */
    public void setComboBoxModel(ComboDataItemModel comboDataModel,
        	ValueModel valueModel, JComboBox comboBox) {
    	// The model must already have been stored for this key by addComboData. Otherwise model is
    	// null and the next line fails.
    	ComboDataModel model = (ComboDataModel) getComboDataModelsMap().get(comboDataModel.getKey());
        // A new adapter is built on every call. The selection is bound to valueModel, so the combo
        // and valueModel stay in step.
        comboBox.setModel(new ComboBoxAdapter(
                new SelectionInList(model.getValues().toArray(),
                valueModel)));
        comboBox.setRenderer(new ItemDataListRenderer(model.getValuesMap()));
        // Selecting index 0 writes the first value into valueModel and replaces whatever it held
        // before. An empty model leaves it unchanged.
        if (comboBox.getModel().getSize() > 0) {
    		comboBox.setSelectedIndex(0);
    	}
    }

    /**
     * Add the obtained data of the combo and its item associated
     * @param comboDataItemModel ComboDataItemModel It is the identifier of the data
     * @param values array of the values of the combo
     */
    protected void addComboData(ComboDataItemModel comboDataItemModel, Object[] values) {
    	Map valuesMap;
    	// Without a comparator, entries keep the order returned by the request. With one, they are
    	// sorted, and values the comparator treats as equal collapse into one entry.
    	if (comboDataItemModel.getComparator() == null) {
    		valuesMap = new LinkedHashMap();
    	} else {
    		valuesMap = new TreeMap(comboDataItemModel.getComparator());
    	}
        // values must not be null, but an empty array gives an empty model. A repeated value keeps
        // its first position and takes the last rendered text.
        for (int i = 0; i < values.length; i++) {
        	// The raw value is the map key, and its rendered text is the map value.
        	valuesMap.put(values[i], comboDataItemModel.getRenderer().getRenderedValue(values[i]));
        }
        ComboDataModel comboDataModel = 
            new ComboDataModel(valuesMap);
        getComboDataModelsMap().put(comboDataItemModel.getKey(), 
                comboDataModel);
    }
}
