package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.Component;

/**
 * A component that shows the application is busy while any task using it runs (see
 * UITaskHandler).
 */
public interface GlobalComponent {

	/** Shows that a task using this component runs. */
	public void doStart();

	/** Shows that no task using this component runs. */
	public void doStop();

	/** @return whether the component shows a running task */
	public boolean isActive();

	/**
	 * @return the component, or null when it has none of its own
	 */
	public Component getComponent();
}
