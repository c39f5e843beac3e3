/*
 * Concrete frame for the controller and view tests. It fills the AbstractUIArchive hooks with a
 * one-menu bar, an empty tool bar, a status bar, a plain docking adapter and two PlainViews, and
 * setDefaultView docks only the first of these views in a tab window. update and the four-argument
 * createArchiveFloatingWindow record their arguments in public lists, so tests can check what
 * reached them. create builds the frame on the event thread and flush waits for the event queue;
 * the tests call flush after each Swing action.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.StatusBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;

/**
 * A client's main frame for the tests: views "One" (shown) and "Two" (not shown), records the
 * notifications it gets and the views it puts in floating windows.
 */
public class SampleArchive extends AbstractUIArchive {
	/**
	 * Set by setDefaultView; tests add tabs to it and change its selection.
	 */
	public TabWindow mainTab;
	public final List<Component> notified = new ArrayList<Component>();
	public final List<View> floated = new ArrayList<View>();

	public JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		bar.add(new JMenu("File"));
		return bar;
	}

	public Component createStatusBar() {
		return new StatusBar(null);
	}

	public JToolBar createToolBar() {
		return new JToolBar();
	}

	public void createViewMap() {
		// Index 0 is the view docked at start; view(int) reads these back by index.
		viewMap.addView(0, new PlainView(this, "One"));
		viewMap.addView(1, new PlainView(this, "Two"));
	}

	public DockingWindowAdapter createDockingWindowAdapter() {
		return new DockingWindowAdapter();
	}

	public void setDefaultView(Boolean standAlone) {
		mainTab = new TabWindow(new DockingWindow[] { viewMap.getView(0) });
		rootWindow.setWindow(mainTab);
		// Hooks the tab changes that the repaint test relies on.
		setTabListeners(mainTab);
	}

	public void update(Component component) {
		notified.add(component);
	}

	public FloatingWindow createArchiveFloatingWindow(FloatingWindow window, View view, Point location, Dimension dimension) {
		floated.add(view);
		// Records the view first and then builds the window as the base class does.
		return super.createArchiveFloatingWindow(window, view, location, dimension);
	}

	public PlainView view(int index) {
		// The cast holds because createViewMap only adds PlainViews.
		return (PlainView) viewMap.getView(index);
	}

	/** A view showing its title; counts its rePaint calls. */
	public static class PlainView extends AbstractView {
		private static final long serialVersionUID = 1L;
		public int rePaints;

		public PlainView(IUIArchive main, String title) {
			super(main, title);
		}

		public Component initViewComponent() {
			return new JLabel(getTitle());
		}

		public void rePaint() {
			rePaints++;
			super.rePaint();
		}
	}

	/** Builds a frame on the event thread. */
	public static SampleArchive create() throws Exception {
		// One-element array, so the anonymous Runnable, which may only capture final locals, can
		// hand back the new frame.
		final SampleArchive[] archive = new SampleArchive[1];
		// invokeAndWait runs the constructor on the event thread and blocks until it returns.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				archive[0] = new SampleArchive();
			}
		});
		// Lets events that the constructor queued run before the frame is handed to a test.
		flush();
		return archive[0];
	}

	/** Waits until the events queued so far have run. */
	public static void flush() throws Exception {
		// An empty task: invokeAndWait returns only after every event queued before it has run.
		// Calling this on the event thread itself throws an Error, so tests call it from their own
		// thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}
}
