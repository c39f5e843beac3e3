/*
 * Lets a plain Thread be tracked as a UITask. It reports the given global components, and
 * interrupt calls Thread.interrupt, which only sets the thread's interrupt status or wakes a
 * blocking call.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

import java.util.List;

import org.apache.log4j.Logger;

public class UITaskThreadAdapter implements UITask {
	private static Logger logger = Utils.getLogger(UITaskThreadAdapter.class);

	private Thread th;
	private List globalComponents;
	public UITaskThreadAdapter(List globalComponents, Thread thread) {
		this.globalComponents = globalComponents;
		this.th = thread;
	}
	public List getGlobalComponents() {
		return globalComponents;
	}
	
	public void interrupt() {
		logger.debug("Interrupting thread: " + th.getName());
		this.th.interrupt();
	}
}
