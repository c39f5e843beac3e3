/*
 * Tests AbstractComboDataHandler with a handler that lists two combo items and answers every query
 * with b, c, a. Loading builds one model per item, sorted by the item's comparator when it has
 * one, and reloading refills a live combo box. Both items render values in upper case, so a
 * rendered text can be told apart from the raw value.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jgoodies.binding.value.ValueHolder;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.SampleArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataItemModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataRenderer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.QueryBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class AbstractComboDataHandlerTest {
	static final QueryBean QUERY = new QueryBean();
	static final ComboDataRenderer UPPER = new ComboDataRenderer() {
		public String getRenderedValue(Object value) {
			return value.toString().toUpperCase();
		}
	};
	static final ComboDataItemModel PLAIN = new ComboDataItemModel("plain", QUERY, null, UPPER);
	/**
	 * reverseOrder sorts b, c, a into c, b, a.
	 */
	static final ComboDataItemModel SORTED = new ComboDataItemModel("sorted", QUERY,
			Collections.reverseOrder(), UPPER);

	static class Handler extends AbstractComboDataHandler {
		boolean postLoaded;

		public List getComboDataList() {
			return Arrays.asList(PLAIN, SORTED);
		}

		public Object[] requestComboData(QueryBean qB) {
			return new Object[] { "b", "c", "a" };
		}

		protected void doPostLoadingTasks() {
			postLoaded = true;
		}
	}

	@Test
	public void loadComboDataStoresAModelPerItemSortedByItsComparator() {
		Handler handler = new Handler();
		// Runs requestComboData for each item in getComboDataList, then doPostLoadingTasks.
		handler.loadComboData();

		// PLAIN has no comparator, so its values keep the order the request returned.
		assertEquals(Arrays.asList("b", "c", "a"), handler.getComboDataModel("plain").getValues());
		assertEquals(Arrays.asList("c", "b", "a"), handler.getComboDataModel(SORTED).getValues());
		// The values map goes from raw value to rendered text, here c to C. A model can be found
		// by item name, by the item itself or by an Attribute of that name.
		assertEquals("C", handler.getComboDataModel(new Attribute("sorted")).getValuesMap().get("c"));
		assertTrue(handler.postLoaded);
	}

	@Test
	public void reloadFillsTheComboWithTheNewTextsAndSelectsItsFirstValue() throws Exception {
		Handler handler = new Handler();
		ValueHolder selection = new ValueHolder("z");
		JComboBox combo = ComponentFactory.createComboBox(
				new ComboDataModel(Collections.singletonMap("z", "old")), selection);
		handler.reloadComboBoxModel(SORTED, selection, combo);
		// The reload finishes asynchronously. The loop polls up to 50 times at 100 ms, flushing
		// the event queue each time, until the three new values are in.
		for (int i = 0; i < 50 && combo.getItemCount() < 3; i++) {
			Thread.sleep(100);
			SampleArchive.flush();
		}

		assertEquals(3, combo.getItemCount());
		// The first value after sorting, c, is selected and also written to the holder.
		assertEquals("c", combo.getSelectedItem());
		assertEquals("c", selection.getValue());
		assertEquals("C", ((JLabel) combo.getRenderer().getListCellRendererComponent(
				new JList(), "c", 0, false, false)).getText());
	}
}
