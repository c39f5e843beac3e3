package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.Component;

/**
 * Told by the components it is attached to when their state changes.
 */
public interface Observer {

	/**
	 * @param component the component whose state changed
	 */
	public void update(Component component);
}
