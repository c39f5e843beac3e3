/*
 * A running job that UITaskHandler can track, interrupt and query for its global components.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import java.util.List;

public interface UITask {
	public List getGlobalComponents();
	public void interrupt();
}
