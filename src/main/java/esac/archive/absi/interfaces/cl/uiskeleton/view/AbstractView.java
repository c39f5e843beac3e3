package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.IUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import net.infonode.docking.View;

/**
 * A docking view of the archive client. Its component comes from initViewComponent, which runs
 * inside the constructor: subclass fields with initializers are not yet set at that point.
 */
public abstract class AbstractView extends View {

	private static final long serialVersionUID = 1L;

	private IUIArchive mainObject;

	private List observers = new ArrayList();

	/**
	 * @param mainObject the main window
	 * @param title title of the view
	 */
	public AbstractView(IUIArchive mainObject, String title) {
		this(mainObject, title, true);
	}

	/**
	 * @param build false to leave the component to a later buildViewComponent call
	 */
	protected AbstractView(IUIArchive mainObject, String title, boolean build) {
		super(title, null, null);
		this.mainObject = mainObject;
		if (build) {
			buildViewComponent();
		}
	}

	/**
	 * Makes the result of initViewComponent the component of this view.
	 */
	protected void buildViewComponent() {
		setComponent(initViewComponent());
	}

	/**
	 * @return the component of this view
	 */
	public abstract Component initViewComponent();

	/**
	 * @return the main window
	 */
	public IUIArchive getMainObject() {
		return mainObject;
	}

	/**
	 * @param observer told of every change of this view
	 */
	public void attach(Observer observer) {
		observers.add(observer);
	}

	/**
	 * Tells every attached observer that this view changed.
	 */
	public void doNotify() {
		for (int i = 0; i < observers.size(); i++) {
			((Observer) observers.get(i)).update(this);
		}
	}

	/**
	 * Makes the view follow a look-and-feel change.
	 */
	public void rePaint() {
		if (getComponent() != null) {
			SwingUtilities.updateComponentTreeUI(getComponent());
		}
		repaint();
	}
}
