package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.IUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.shoppingbasket.ShoppingBasket;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.infonode.docking.FloatingWindow;
import net.infonode.docking.View;

/**
 * The Shopping Basket Overall Panel. All the tabs are grouped here.
 */
public abstract class AbstractShoppingBasketView extends AbstractView {

	private static final long serialVersionUID = 2606986437509589865L;

	/**
	 * Horizontal gap between the main frame and the overview window.
	 */
    private static final int OFFSET = 10;

	private ShoppingBasket shoppingbasket = new ShoppingBasket();

	private JPanel mainPanel;

	private JTabbedPane shoppingTabbedPane;

	private JTabbedPane shoppingTabbedOverviewPane;

	private JButton buttonCheckOut;

	private JButton buttonRemoveAll;

	private JButton buttonExit;

	private View shoppingBasketOverview;

	private FloatingWindow shoppingBasketOverviewWindow;


	/**
	 * One instance serves every add. xy() reconfigures and returns this same object, and
	 * FormLayout keeps its own copy per component.
	 */
	private static CellConstraints cc = new CellConstraints();


	public AbstractShoppingBasketView(IUIArchive mainObject) {

		super(mainObject, "Shopping Basket");
		
		this.shoppingBasketOverview = new ShoppingBasketOverviewView(mainObject);
		
		attach(getMainObject());
	}

	
	/* (non-Javadoc)
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.IView#initViewComponent()
	 */
	public Component initViewComponent() {
	
		Component shoppingPanel = null;
		try {
			shoppingPanel = createMainPanel();
		}
		catch (UIArchiveException uie) {
			// Rethrown unchecked, with the exception as cause and its associated property.
			throw new UIArchiveRuntimeException(uie,uie.getAssociatedProperty());
		}
		
		// The cast holds because createMainPanel returns a JPanel; an override must keep doing so.
		return ViewUtils.getScrollablePanel((JPanel)shoppingPanel);
	}
	
	/**
	 * @return the Shopping Basket Panel
	 */
	public Component createMainPanel() throws UIArchiveException {
		
		mainPanel = new JPanel();
		// Row 2 holds the tabs and row 4 the buttons, with row 3 as the gap between them.
		mainPanel.setLayout(new FormLayout("10dlu, pref:grow, 10dlu", "10dlu, top:pref:grow, max(pref;4dlu), bottom:min:grow, 10dlu"));
        
        shoppingTabbedPane = new JTabbedPane();        
        mainPanel.add(shoppingTabbedPane, cc.xy(2,2));
        mainPanel.add(createButtonsPanel(), cc.xy(2,4));

		return mainPanel;
	}
	
	/**
	 * 
	 * @return the component with the buttons (Check out, Remove All, and Exit)
	 */
	private Component createButtonsPanel() {
		
		// The last argument matches the names of the handler pairs below, which take an
		// ActionEvent or a KeyEvent. Keep those names in step with these strings.
		buttonCheckOut = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
				Utils.getPathImage("download.png"),
				"Check Out", 
				"Check Out Shopping Basket", 
				this, 
				"shoppingCheckOut");

		buttonRemoveAll = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
				Utils.getPathImage("trash.png"),
				"Remove All", 
				"Remove All Selected from Shopping Basket ? \n(Shopping Basket View Will be Closed)", 
				this, 
				"removeAll");

		buttonExit = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
				Utils.getPathImage("stop.png"),
				"Close", 
				"Exit without shopping", 
				this, 
				"exitShoppingView");
		
		// Shopping Button Bar
		PanelBuilder buttonsPanel = new PanelBuilder(new FormLayout("fill:default:grow", "min"));

		// Create the button bar
		buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(new JButton[] { buttonExit, buttonRemoveAll, buttonCheckOut }));
		
		return buttonsPanel.getPanel();

	}

	
	/**
	 * Adds a given item to the shopping basket. If the tabs should be updated
	 * showUpdatedPanel should be true.
	 * @param item the item to be added
	 * @param type the type of the item to be added
	 * @param showUpdatedPanel if true the panel is refreshed
	 */
	protected void addShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {

		shoppingbasket.addItem(type, item);
		
		if (showUpdatedPanel) {
			updateShoppingPanels(type);
		}
	}

	/**
	 * Removes a given item to the shopping basket. If the tabs should be updated.
	 * showUpdatedPanel should be true.
	 * @param item the item to be removed
	 * @param type the type of the item to be removed
	 * @param showUpdatedPanel if true the panel is refreshed
	 */
	protected void removeShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {

		shoppingbasket.removeItem(type, item);
		
		if (showUpdatedPanel) {
			updateShoppingPanels(type);
		}
	}
	

	
	/**
	 * Updates both tabbed panels (shopping basket panel and shopping overview
	 * panel) for the given type.
	 * @param type the type (tab's title) to be updated
	 */
	protected void updateShoppingPanels(String type) {
	
		// The overview is refreshed first. Its pane exists only after
		// ShoppingBasketOverviewView.initViewComponent has run, and both this method and
		// clearShoppingBasket depend on that.
		updateOverviewShoppingPanel(type);
		updateShoppingPanel(type);
	}

	
	/**
	 * Updates the shopping basket panel for the given type. 
	 * @param type the type (tab's title) to be updated
	 */
	private void updateShoppingPanel(String type) {

		updatePanel(type, false);
	}
	
	/**
	 * Updates the shopping basket overview panel for the given type. 
	 * @param type the type (tab's title) to be updated
	 */
	private void updateOverviewShoppingPanel(String type) {
		updatePanel(type, true);
	}
	
	
	/**
	 * Updates a panel for a given type. The panel is chosen using the boolean
	 * overviewPanel.
	 * @param type the type (tab's title) to be updated
	 * @param overviewPanel if true the overview panel is updated
	 */
	private void updatePanel(String type, boolean overviewPanel) {
		
		int tabIndex;

		Component newItemsPanel = null;
		
		JTabbedPane pane = overviewPanel ? shoppingTabbedOverviewPane : shoppingTabbedPane; 

		// Remove tab
		tabIndex = pane.indexOfTab(type);
		// Drop the old tab first; it is rebuilt below from the current basket contents, so a stale
		// panel never stays alongside the new one.
		if (tabIndex > -1) {
			pane.removeTabAt(tabIndex);
		}

		// When the whole basket is empty no tab is re-added and doNotify runs. Because
		// updateShoppingPanels calls this once per pane, doNotify runs twice when the last item
		// goes.
		if (shoppingbasket.getNumberItems() == 0) {
			doNotify();
			return;
		}

		// This type has no items left but others do, so its tab stays removed and the first
		// remaining tab is selected.
		if (shoppingbasket.getResultBeanAssociated(type).size() == 0) {
			pane.setSelectedIndex(0);
			return;
		}

		// Insert tab
		int newTabIndex = tabIndex > -1 ? tabIndex : pane.getTabCount() ;
		if (overviewPanel) {
			newItemsPanel = createTypeOverviewPanel(shoppingbasket.getResultBeanAssociated(type), type);
		}
		else {
			newItemsPanel = createTypePanel(shoppingbasket.getResultBeanAssociated(type), type);
		}
		pane.insertTab(type, null, newItemsPanel, null, newTabIndex);
		pane.setSelectedComponent(newItemsPanel);

		// Only the overview refresh brings up the floating window, so the main-panel refresh alone
		// never shows it.
		if (overviewPanel) {
			this.showShoppingBasketOverview();
		}
	}
	
	/**
	 * Show the shopping basket overview panel (as a floating window)
	 */
	public void showShoppingBasketOverview() {
		// The window goes just right of the main frame at the top of the screen. For example, a
		// frame at screen x 100 and 800 wide gives x = 100 + 800 + 10 = 910, y = 0.
		int xLocation = getMainObject().getAssociatedFrame().getLocationOnScreen().x
		+ getMainObject().getAssociatedFrame().getWidth()
		+ OFFSET;

		// The previous window is passed in and the returned one is kept, so close() can close
		// whichever window is current.
		this.shoppingBasketOverviewWindow = getMainObject().createArchiveFloatingWindow(
				this.shoppingBasketOverviewWindow,
				this.shoppingBasketOverview,
				new Point(xLocation,0), new Dimension(350,300));

		
	}

	/**
	 * Creates a panel for a given resultBean and a given type.
	 * @param resultbean the result bean associated to the given type
	 * @param resultbeantype the result bean type
	 * @return the panel created for the given resultBean and a given type.
	 */
	private JPanel createTypePanel(ResultBean resultbean, String resultbeantype) {

	
		JPanel containerTypePanel = new JPanel(new FormLayout("2dlu, pref:grow, 2dlu", 
				"2dlu, top:pref:grow, 2dlu"));

		JPanel typePanel = new JPanel(new FormLayout("5dlu, pref:grow, 5dlu", 
				"6dlu, pref, 6dlu, pref:grow, 6dlu"));
		
		
		// The header shows count and type. For example, 3 items of type "Images" give "[3
		// Images]". MessageFormat applies locale grouping, so 1234 shows as "1,234" in an English
		// locale.
		typePanel.add(ComponentFactory.createBoldLabelL(MessageFormat.format(
				"[{0} {1}]",
				new Integer (resultbean.size()), resultbeantype))
			,cc.xy(2, 2, "right, center"));
		typePanel.add(createItemsPanel(resultbean), cc.xy(2, 4));
		
		containerTypePanel.add(typePanel,cc.xy(2, 2));
		
		
		return containerTypePanel;
	}

	/**
	 * Creates a overview panel for a given resultBean and a given type.
	 * @param resultbean the result bean associated to the given type
	 * @param resultbeantype the result bean type
	 * @return the overview panel created for the given resultBean and a given type.
	 */
	private JPanel createTypeOverviewPanel(ResultBean resultbean,
			String resultbeantype) {

		JPanel containerTypeOverviewPanel = new JPanel(
				new FormLayout("2dlu, pref:grow, 2dlu",
						"2dlu, top:pref:grow, 2dlu"));

		JPanel typeOverviewPanel = new JPanel(
				new FormLayout("5dlu, pref:grow, 5dlu",
						"6dlu, pref, 6dlu, pref:grow, 6dlu"));

		typeOverviewPanel.add(ComponentFactory.createBoldLabelL(MessageFormat
				.format("[{0} {1}]",
						new Integer(resultbean.size()), resultbeantype)), cc
				.xy(2, 2, "right, center"));
		typeOverviewPanel.add(createItemsOverviewPanel(resultbean), cc.xy(2,
				4));

		containerTypeOverviewPanel.add(typeOverviewPanel, cc.xy(2, 2));

		return containerTypeOverviewPanel;
	}

	public abstract JPanel createItemsPanel(ResultBean resultbean);

	public abstract JPanel createItemsOverviewPanel(ResultBean resultbean);

	
	/**
	 * @return true if the shopping basket is empty.
	 */
	public boolean isShoppingBasketEmpty()
	{
		return shoppingbasket.getNumberItems() == 0;
	}
	
	
	/**
	 * @return all the items added so far in the shopping basket 
	 */
	protected List getAllItems() {
		return shoppingbasket.getAllItems();
	}

	
	/**
	 * Returns the shopping basket particular buttons (check out all, delete all and exit)
	 * @return ShoppingBasket particular buttons
	 */
	protected Component[] getButtons() {
        // This order differs from the order in the on-screen bar.
        return new Component[] { buttonCheckOut, buttonRemoveAll, buttonExit };
    }

	
	/**
	 * Removes all the contents of the shopping basket.
	 */
	protected void clearShoppingBasket() {
		shoppingbasket.clearAllShoppingBasket();
        shoppingTabbedPane.removeAll();
        shoppingTabbedOverviewPane.removeAll();
	}
	
	public void exitShoppingView(ActionEvent e) {
		
		doExit();
	}

	public void exitShoppingView(KeyEvent e) {
		
		doExit();
	}
	
	/**
	 * this method implements the functionality required when the exit button is pressed.
	 */
	public abstract void doExit();

	public void removeAll(ActionEvent e) {
		doRemoveAll();
	}
	
	public void removeAll(KeyEvent e) {
		doRemoveAll();
	}

	/**
	 * Removes all the contents of the shopping basket and notifies that all the
	 * contents have been removed.
	 */
	protected void doRemoveAll() {
		// Clear the basket before notifying, so observers see it empty.
		clearShoppingBasket();
		doNotify();
	}

	
	public void shoppingCheckOut(ActionEvent e) {
		
		doShoppingCheckOut();
	}

	public void shoppingCheckOut(KeyEvent e) {
		
		doShoppingCheckOut();
	}

	/**
	 * This method implements the functionality required when the check out button is pressed.
	 */
	public abstract void doShoppingCheckOut();

	/**
	 * Closes this view together with the overview floating window, if any.
	 */
	public void close() {
		super.close();
		
		// Null until the overview has been shown at least once.
		if (this.shoppingBasketOverviewWindow != null) {
			this.shoppingBasketOverviewWindow.close();
		}
	}
	
	
	/*-------------------------------------------------------------------------*/   


	/**
	 * Represents the shopping basekt overview panel. The inner class is declared
	 * by the Shopping Basket Panel. It shares, indeed, the information.
	 */
	class ShoppingBasketOverviewView extends AbstractView {

		private static final long serialVersionUID = 5341064812712077272L;

		
		public ShoppingBasketOverviewView(IUIArchive mainObject) {
			
			super(mainObject, "Shopping Basket Overview");
			
			getViewProperties().setAlwaysShowTitle(false);

		}
		
		
		public Component initViewComponent() {

			JPanel shoppingOverviewPanel = new JPanel();
			shoppingOverviewPanel.setLayout(new FormLayout("10dlu, pref:grow, 10dlu", "10dlu, top:pref:grow, 10dlu"));
	        
			// Writes the outer view's field. Each call replaces the overview pane, and earlier
			// tabs are not carried over.
			shoppingTabbedOverviewPane = new JTabbedPane();        
	        shoppingOverviewPanel.add(shoppingTabbedOverviewPane, cc.xy(2,2));

			return ViewUtils.getScrollablePanel(shoppingOverviewPanel);
		}


		
	}


	/**
	 * @return the mainPanel
	 */
	protected JPanel getMainPanel() {
		return mainPanel;
	}

}
