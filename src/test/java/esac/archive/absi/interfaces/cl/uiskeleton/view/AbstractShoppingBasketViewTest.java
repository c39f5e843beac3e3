/*
 * Tests the shopping-basket view through a small subclass whose abstract panels are empty and
 * whose exit and check-out actions only count calls. Each test gets a fresh SampleArchive and view
 * from setUp, and tearDown disposes the archive's frame. The tests check three things: items of
 * each type land in one tab whose header shows a count, the basket overview is floated and
 * showing, and the buttons and key presses reach the right actions. The helpers find the tab pane
 * and a tab's first label through AbstractLoginViewTest.find.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.SampleArchive;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.infonode.docking.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AbstractShoppingBasketViewTest {
	private SampleArchive archive;
	private BasketView view;

	/**
	 * Returning empty panels leaves only the view's own tab and button layout under test. The
	 * checkOuts and exits counters let the tests assert how often each action was triggered.
	 */
	static class BasketView extends AbstractShoppingBasketView {
		private static final long serialVersionUID = 1L;
		int checkOuts;
		int exits;

		BasketView(SampleArchive archive) {
			super(archive);
		}

		public JPanel createItemsPanel(ResultBean resultbean) {
			return new JPanel();
		}

		public JPanel createItemsOverviewPanel(ResultBean resultbean) {
			return new JPanel();
		}

		public void doExit() {
			exits++;
		}

		public void doShoppingCheckOut() {
			checkOuts++;
		}
	}

	@Before
	public void setUp() throws Exception {
		archive = SampleArchive.create();
		view = new BasketView(archive);
	}

	@After
	public void tearDown() {
		// Disposing the archive's frame after every test releases its window, so windows do not
		// pile up across tests.
		archive.getAssociatedFrame().dispose();
	}

	private JTabbedPane tabs() {
		// Takes the first tab pane found under the view's main panel; the tests expect exactly
		// one.
		return AbstractLoginViewTest.find(view.getMainPanel(), JTabbedPane.class).get(0);
	}

	private static String header(Component tab) {
		// The first label inside a tab carries its header, such as "[2 Images]".
		return AbstractLoginViewTest.find((Container) tab, JLabel.class).get(0).getText();
	}

	@Test
	public void itemsOfTwoTypesGiveTwoTabsAndTheOverview() throws Exception {
		ResultBeanItem spectrum = new ResultBeanItem();
		view.addShoppingItem(new ResultBeanItem(), "Images", true);
		view.addShoppingItem(spectrum, "Spectra", true);
		view.addShoppingItem(new ResultBeanItem(), "Images", true);
		SampleArchive.flush();

		// Three items of two types: Images gets 2 and Spectra gets 1, so there are two tabs,
		// headed "[2 Images]" and "[1 Spectra]".
		assertEquals(2, tabs().getTabCount());
		assertEquals("[2 Images]", header(tabs().getComponentAt(tabs().indexOfTab("Images"))));
		assertEquals("[1 Spectra]", header(tabs().getComponentAt(tabs().indexOfTab("Spectra"))));
		// The first floated view must be the overview, with its title set and already showing.
		View overview = archive.floated.get(0);
		assertEquals("Shopping Basket Overview", overview.getTitle());
		assertTrue(overview.isShowing());

		// Removing the only Spectra item drops its whole tab, leaving the two Images items.
		view.removeShoppingItem(spectrum, "Spectra", true);
		assertEquals(1, tabs().getTabCount());
		assertEquals(-1, tabs().indexOfTab("Spectra"));
		assertEquals(2, view.getAllItems().size());
	}

	@Test
	public void buttonsRemoveAllCheckOutAndClose() {
		view.addShoppingItem(new ResultBeanItem(), "Images", true);
		// The buttons are taken by position (0 check-out, 1 remove-all, 2 close), so the test
		// relies on that order from getButtons.
		JButton checkOut = (JButton) view.getButtons()[0];
		JButton removeAll = (JButton) view.getButtons()[1];
		JButton close = (JButton) view.getButtons()[2];

		checkOut.doClick();
		close.doClick();
		assertEquals(1, view.checkOuts);
		assertEquals(1, view.exits);

		// Remove-all runs last, so check-out and close are clicked while the basket still holds an
		// item. Afterwards the basket and tabs are empty, and the view must appear among
		// archive.notified.
		removeAll.doClick();
		assertTrue(view.isShoppingBasketEmpty());
		assertEquals(0, tabs().getTabCount());
		assertTrue(archive.notified.contains(view));
	}

	@Test
	public void onlyEnterOnAButtonActsOnIt() {
		view.addShoppingItem(new ResultBeanItem(), "Images", true);
		JButton checkOut = (JButton) view.getButtons()[0];
		JButton removeAll = (JButton) view.getButtons()[1];
		// Shift+Tab and Space are sent straight to each key listener of check-out and remove-all.
		// Neither key may act: no check-out is counted and the item stays.
		for (JButton button : new JButton[] { checkOut, removeAll }) {
			for (KeyListener listener : button.getKeyListeners()) {
				listener.keyPressed(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0,
						KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
				listener.keyPressed(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0,
						KeyEvent.VK_SPACE, ' '));
			}
		}
		assertEquals(0, view.checkOuts);
		assertEquals(1, view.getAllItems().size());

		// Only Enter on the check-out button triggers it, counting exactly one check-out.
		for (KeyListener listener : checkOut.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(checkOut, KeyEvent.KEY_PRESSED, 0, 0,
					KeyEvent.VK_ENTER, '\n'));
		}
		assertEquals(1, view.checkOuts);
	}
}
