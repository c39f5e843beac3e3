package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.IUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

import javax.swing.Icon;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.View;
import net.infonode.docking.action.DockingWindowAction;
import net.infonode.docking.action.UndockWindowAction;

import org.apache.log4j.Logger;

/**
 * Undock action that shows a clone of the view in a floating window of its own size, then lets
 * the subclass finish (for example, by closing the original).
 */
public abstract class DetachPanelAction extends DockingWindowAction {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Utils.getLogger(DetachPanelAction.class);

	private IUIArchive mainObject;

	/**
	 * @param mainObject the main window, which creates the floating window
	 */
	public DetachPanelAction(IUIArchive mainObject) {
		this.mainObject = mainObject;
	}

	public String getName() {
		return "Detach";
	}

	/**
	 * @return the icon of InfoNode's own undock action
	 */
	public Icon getIcon() {
		return UndockWindowAction.INSTANCE.getIcon();
	}

	public boolean isPerformable(DockingWindow window) {
		return true;
	}

	/**
	 * Shows the clone in a floating window, then calls postAction.
	 */
	public void perform(DockingWindow window) {
		try {
			mainObject.createArchiveFloatingWindow(null, getViewClone(), null, window.getSize());
			postAction();
		} catch (Exception e) {
			logger.error("The view could not be detached", e);
		}
	}

	/**
	 * Runs after the clone is shown.
	 */
	public abstract void postAction();

	/**
	 * @return a new view showing what the detached view shows
	 */
	public abstract View getViewClone() throws ActionException, BuildingException;
}
