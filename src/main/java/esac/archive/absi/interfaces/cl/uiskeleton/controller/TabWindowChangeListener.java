package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;

/**
 * Repaints the view that a tab window shows when its selected tab changes.
 */
public class TabWindowChangeListener extends DockingWindowAdapter {

	/**
	 * Repaints the window shown when it is one of the archive's views.
	 */
	public void windowShown(DockingWindow window) {
		if (window instanceof AbstractView) {
			((AbstractView) window).rePaint();
		}
	}
}
