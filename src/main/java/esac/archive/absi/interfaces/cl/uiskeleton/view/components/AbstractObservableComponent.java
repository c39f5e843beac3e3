package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel that tells its observers when its state changes.
 */
public abstract class AbstractObservableComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	private List observers = new ArrayList();

	/**
	 * @param observer told of every change of this component
	 */
	public void attach(Observer observer) {
		observers.add(observer);
	}

	/**
	 * Tells every attached observer that this component changed.
	 */
	public void doNotify() {
		for (int i = 0; i < observers.size(); i++) {
			((Observer) observers.get(i)).update(this);
		}
	}
}
