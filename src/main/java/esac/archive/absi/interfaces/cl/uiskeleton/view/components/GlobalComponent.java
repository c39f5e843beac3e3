package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.Component;

/**
 * A component that shows the application is busy while any task using it runs (see
 * UITaskHandler).
 */
public interface GlobalComponent {

	public void doStart();

	public void doStop();

	public boolean isActive();

	/**
	 * @return the component, or null when it has none of its own
	 */
	public Component getComponent();
}
