/*
 * Builds the main application window. The constructor reads settings from the shared UIConfig,
 * asks subclasses for the status bar, toolbar, menu bar, view map and docking listener, wraps the
 * views in an InfoNode docking root window, and lays everything into one JFrame. The steps run in
 * a fixed order because the frame layout needs the bars and root window that were created earlier.
 * Subclasses fill the view map, and showing a view docks it back into the root window if it is
 * closed. The status bar and a cursor-changing component go into a global component list, the kind
 * of list UITaskHandler starts and stops while tasks run.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.mouse.DockingWindowActionMouseButtonListener;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

import org.apache.log4j.Logger;

public abstract class AbstractUIArchive implements IUIArchive {
	private static Logger logger = Utils.getLogger(AbstractUIArchive.class);
	private JFrame frame = new JFrame();
	protected RootWindow rootWindow;
	private DockingWindowsTheme currentTheme = new ShapedGradientDockingTheme();
	protected TabWindowChangeListener tabWindowListener;
	private RootWindowProperties properties = new RootWindowProperties();
	protected Component statusBar;
	protected JToolBar toolBar;
	protected JMenuBar menuBar;
	protected ViewMap viewMap = new ViewMap();
	protected List floatingViews;
	protected List globalComponents;

	/**
	 * Any exception from a setup step is logged and swallowed, so construction still returns. The
	 * later steps are then skipped, and because setFrameSettings runs last, the frame may never be
	 * shown.
	 */
	public AbstractUIArchive() {
		try {
			logger.debug("About to configure the UI");
			configureUI();
			logger.debug("About to create the root window");
			createRootWindow();
			logger.debug("About to set the Default View");
			setDefaultView(Boolean.FALSE);
			configureComponents();
			setFrameSettings();

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error creating the UI:", e);

		}
	}

	/**
	 * Disposes the frame and then exits the JVM with status 0, so this call never returns.
	 */
	protected void closeFrame() {
		frame.dispose();
		frame.setVisible(false);
		System.exit(0);
	}

	/**
	 * The bars are created before the view map and root window. configureRootWindow needs
	 * rootWindow to be non-null, so it has to come last.
	 */
	private void createRootWindow() throws Exception {
		statusBar = createStatusBar();
		toolBar = createToolBar();
		menuBar = createMenuBar();
		createViewMap(); //This method is implemented by the leaf classes
		rootWindow = DockingUtil.createRootWindow(viewMap, true);
		configureRootWindow();
	}

	private void configureComponents() {
		// Throws ClassCastException if the subclass's status bar is not a GlobalComponent. That
		// runtime exception is caught by the constructor's try block and logged.
		this.addGlobalComponent((GlobalComponent)statusBar);
		// Anonymous global component that puts the wait cursor on the frame while it is started.
		// It has no visual part of its own, so getComponent returns null.
		this.addGlobalComponent(new GlobalComponent(){
				private boolean active = false;
				public void doStart() {
					active = true;
					getAssociatedFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				}	
				public void doStop() {
					getAssociatedFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					active = false;
				}
				public boolean isActive() {
					return this.active;
				}
				public Component getComponent() {
					return null;
				}
		});

	} 
	private void configureRootWindow() throws Exception {
		// Layers the theme's properties under this class's own properties object, which is then
		// layered under the root window's properties. As a result, settings made directly on the
		// root window take precedence over the theme.
		properties.addSuperObject(currentTheme.getRootWindowProperties());
		rootWindow.getRootWindowProperties().addSuperObject(properties);
		rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);
		rootWindow.addListener(createDockingWindowAdapter());
		// Middle-clicking a tab closes its window.
		rootWindow.addTabMouseButtonListener(DockingWindowActionMouseButtonListener.MIDDLE_BUTTON_CLOSE_LISTENER);
		// Floating windows open in frames of their own.
		rootWindow.getRootWindowProperties().getFloatingWindowProperties().setUseFrame(true);
	}


	/**
	 * Each docked view and each floating AbstractView repaints first; then the whole frame's
	 * component tree is refreshed and revalidated.
	 */
	protected void rePaintViews() {
		if (viewMap != null) {
			// Every view in the map is cast to AbstractView, so a view of any other type here
			// raises ClassCastException.
			for (int i = 0; i < viewMap.getViewCount(); i++) {
				((AbstractView)viewMap.getView(i)).rePaint();
			}
		}
		if (floatingViews != null) {
			Iterator it = floatingViews.iterator();
			while (it.hasNext()) {
				Object floatingView = it.next();
				// Floating entries that are not AbstractView are skipped rather than cast.
				if (!(floatingView instanceof AbstractView)) {
					continue;
				}
				((AbstractView)floatingView).rePaint();
			}
		}
		SwingUtilities.updateComponentTreeUI(frame);
		frame.validate();
	}
	/**
	 * Keeps the listener in a field so subclasses can reach it. Calling this again replaces the
	 * field, but the earlier listener stays attached to its tab.
	 */
	protected void setTabListeners(TabWindow mainTab) { 
		tabWindowListener = new TabWindowChangeListener();
		mainTab.addListener(tabWindowListener);
	}
	private void setFrameSettings() {
		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
		frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
		frame.getRootPane().getContentPane().add(statusBar, BorderLayout.SOUTH);
		frame.setJMenuBar(menuBar);
		// Closing the window does not exit directly; the listener below routes the close through
		// doLogout's confirmation.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setVisible(true);
		frame.setResizable(getUIConfig().getResizable());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				doLogout();
			}
		});
		getAssociatedFrame().validate();
	}

	/**
	 * Null or blank names return at once. Otherwise the search runs later on the Swing event
	 * thread and shows the first view whose title matches exactly, doing nothing if none matches.
	 */
	public void showView(final String viewName) {
		if (viewName == null || viewName.trim().length() == 0){
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < viewMap.getViewCount(); i++) {
					View view = viewMap.getView(i);
					if (viewName.equals(view.getTitle())) {
						showView(view);
						return;
					}
				}
			}
		});
	}

	/**
	 * A view that is not showing is first docked into the root window; restoreFocus then gives it
	 * focus.
	 */
	public void showView(View view) {
		if (!view.isShowing()) {
			DockingUtil.addWindow(view, rootWindow);
		}
		view.restoreFocus();
		frame.validate();
	}

	public JFrame getAssociatedFrame() {
		return frame;
	}
	public Component getStatusBar() {
		return statusBar;
	}
	public List getGlobalComponents() {
		return this.globalComponents;
	}

	/**
	 * The list is created lazily on the first add, so getGlobalComponents returns null until then.
	 * Duplicates are not checked.
	 */
	public void addGlobalComponent(GlobalComponent globalComponent) {
		if(this.globalComponents == null)
			this.globalComponents = new ArrayList();
		this.globalComponents.add(globalComponent);
	}
	public FloatingWindow createArchiveFloatingWindow(FloatingWindow window, View view) {
		return createArchiveFloatingWindow(window, view, null, null);
	}
	
	/**
	 * If the given window is already showing, its top-level frame is made visible and the same
	 * window is returned. Otherwise a new floating window holding the view is created at the given
	 * location. When location is null, it uses the point Utils.getComponentCenteredLocation
	 * computes for the view. A null dimension is passed through to the root window unchanged.
	 */
	public FloatingWindow createArchiveFloatingWindow(FloatingWindow window, View view, Point location, Dimension dimension) {
		if (window != null && window.isShowing()) {
			window.getTopLevelAncestor().setVisible(true);
			return window;
        }
		Point newLocation = location == null ? Utils.getComponentCenteredLocation(view) : location ;
		window = rootWindow.createFloatingWindow(newLocation, dimension, view);
		window.getTopLevelAncestor().setVisible(true);
		return window;
	}
	/**
	 * Exits the JVM only on Yes; answering No or closing the dialog leaves the application
	 * running.
	 */
	public void doLogout() {
		if (JOptionPane.showConfirmDialog(frame, "Please, confirm you want to leave the application", "Logout", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			System.exit(0);
		}
	}


	/**
	 * Initialises the shared UIConfig first, then copies its title, resizable flag and corner icon
	 * onto the frame.
	 */
	protected void configureUI() throws Exception {
		getUIConfig().configureUI();
		getAssociatedFrame().setTitle(getUIConfig().getTitle());
		getAssociatedFrame().setResizable(getUIConfig().getResizable());
		getAssociatedFrame().setIconImage(getUIConfig().getFrameCornerIcon());
	}
	protected UIConfig getUIConfig() {
		return UIConfig.INSTANCE;
	}

	/////////////////////////Abstract methods////////////////////////////

	public abstract JMenuBar createMenuBar() throws Exception;
	/**
	 * The returned component must also be a GlobalComponent, because configureComponents casts it
	 * to one.
	 */
	public abstract Component createStatusBar();
	public abstract JToolBar createToolBar() throws Exception;
	/**
	 * Must fill viewMap, because the root window is built from that map straight afterwards.
	 */
	public abstract void createViewMap() throws Exception; 
	/**
	 * The returned adapter is registered as a listener on the root window.
	 */
	public abstract DockingWindowAdapter createDockingWindowAdapter() throws Exception;
	public abstract void setDefaultView(Boolean standAlone);
	
	
}
