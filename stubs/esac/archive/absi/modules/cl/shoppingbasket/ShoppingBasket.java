/*
 * Stand-in for the archive client's shopping basket module (not served by any registry): the
 * chosen result items, grouped by type.
 */
package esac.archive.absi.modules.cl.shoppingbasket;

import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Result items chosen for retrieval, kept per type in the order the types were first added.
 */
public class ShoppingBasket {

	private final Map itemsByType = new LinkedHashMap();

	/**
	 * @param type the type of the item
	 * @param item the item to add
	 */
	public void addItem(String type, ResultBeanItem item) {
		if (!itemsByType.containsKey(type)) {
			itemsByType.put(type, new ResultBean());
		}
		getResultBeanAssociated(type).add(item);
	}

	/**
	 * Removes the item; a type left without items is dropped.
	 * @param type the type of the item
	 * @param item the item to remove
	 */
	public void removeItem(String type, ResultBeanItem item) {
		ResultBean items = getResultBeanAssociated(type);
		items.remove(item);
		if (items.isEmpty()) {
			itemsByType.remove(type);
		}
	}

	/**
	 * @return the number of items of every type
	 */
	public int getNumberItems() {
		return getAllItems().size();
	}

	/**
	 * @param type a type
	 * @return the items of the type, empty when it has none
	 */
	public ResultBean getResultBeanAssociated(String type) {
		ResultBean items = (ResultBean) itemsByType.get(type);
		return items == null ? new ResultBean() : items;
	}

	/**
	 * @return the items of every type
	 */
	public List getAllItems() {
		List all = new ArrayList();
		Iterator it = itemsByType.values().iterator();
		while (it.hasNext()) {
			all.addAll((ResultBean) it.next());
		}
		return all;
	}

	/**
	 * Removes every item.
	 */
	public void clearAllShoppingBasket() {
		itemsByType.clear();
	}
}
