/*
 * Runs one background job on whatever thread calls run and hands its UI steps back to the Swing
 * event thread. run posts init, which registers the task with UITaskHandler under its container
 * and starts the shared global components, and then calls work. On success it posts update and on
 * failure showError, unless interrupt was called in the meantime. finish always follows: it stops
 * the global components that no other task still lists and removes the task from the handler.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: SwingWorker
 * </p>
 *
 */

public abstract class SwingWorker implements Runnable, UITask{
	private static Logger logger = Utils.getLogger(SwingWorker.class);
	/**
	 * Set true in run's finally block; once it is true, doUpdate posts nothing.
	 */
	private boolean done;
	private Thread workerThread;
	/**
	 * Volatile so that a flag raised by interrupt on one thread is seen by the worker thread.
	 */
	private volatile boolean processInterrumpted;
	private List globalComponents;
	private Object associatedContainer;

	public SwingWorker() {
		this(null, null);
	}
	public SwingWorker(List globalComponents) {
		this(globalComponents, null);
	}
	public SwingWorker(List globalComponents, Object associatedContainer) {
		this.setGlobalComponents(globalComponents);
		this.setAssociatedContainer(associatedContainer);
	}
	
	public abstract void work() throws Exception;

	/**
	 * Default init hook. It enables and disables nothing, then starts the global components
	 * through UITaskHandler; it runs on the event thread right after the task is registered.
	 */
	public void init() {
		defaultInit(null, null);
	}
	
	/**
	 * Variant that does not start global components. Instead it sets the wait cursor on parent and
	 * calls activateProgressBar(true), so parent must not be null.
	 */
	public void defaultInit(Component[] enabledComponents, Component[] disabledComponents, Component parent) {
		// Null or empty arrays are skipped. Enabled components are set before disabled ones, so a
		// component that appears in both arrays ends up disabled.
		if(enabledComponents != null && enabledComponents.length > 0){
			for (int i = 0; i < enabledComponents.length; i++) {
				Component itemToEnable  = enabledComponents[i];
					itemToEnable.setEnabled(true);
			}
		}
		if(disabledComponents != null && disabledComponents.length > 0){
			for (int i = 0; i < disabledComponents.length; i++) {
				Component itemToDisable  = disabledComponents[i];
				itemToDisable.setEnabled(false);
			}
		}
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.activateProgressBar(true);
	}

	public void defaultInit(Component[] enabledComponents, Component[] disabledComponents) {
		if(enabledComponents != null && enabledComponents.length > 0){
			for (int i = 0; i < enabledComponents.length; i++) {
				Component itemToEnable  = enabledComponents[i];
					itemToEnable.setEnabled(true);
			}
		}
		if(disabledComponents != null && disabledComponents.length > 0){
			for (int i = 0; i < disabledComponents.length; i++) {
				Component itemToDisable  = disabledComponents[i];
				itemToDisable.setEnabled(false);
			}
		}
		UITaskHandler.getInstance().doInitTasks(this);
	}

	/**
	 * Counterpart of the three-argument defaultInit: it restores the default cursor on parent and
	 * calls activateProgressBar(false).
	 */
	public void defaultFinish(Component[] enabledComponents, Component[] disabledComponents, Component parent) {
		if(enabledComponents != null && enabledComponents.length > 0){
			for (int i = 0; i < enabledComponents.length; i++) {
				Component itemToEnable  = enabledComponents[i];
					itemToEnable.setEnabled(true);
			}
		}
		if(disabledComponents != null && disabledComponents.length > 0){
			for (int i = 0; i < disabledComponents.length; i++) {
				Component itemToDisable  = disabledComponents[i];
				itemToDisable.setEnabled(false);
			}
		}
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.activateProgressBar(false);
	}
	public void defaultFinish(Component[] enabledComponents, Component[] disabledComponents) {
		if(enabledComponents != null && enabledComponents.length > 0){
			for (int i = 0; i < enabledComponents.length; i++) {
				Component itemToEnable  = enabledComponents[i];
					itemToEnable.setEnabled(true);
			}
		}
		if(disabledComponents != null && disabledComponents.length > 0){
			for (int i = 0; i < disabledComponents.length; i++) {
				Component itemToDisable  = disabledComponents[i];
				itemToDisable.setEnabled(false);
			}
		}
		
		// Stops each global component that is active and not listed by any other registered task.
		UITaskHandler.getInstance().doFinishTasks(this);
	}
	/**
	 * activateProgressBar, update and showError do nothing here. Subclasses override them: update
	 * runs after work succeeds, and showError runs after work throws.
	 */
	public void activateProgressBar(boolean activate) {}
	public void update() { }
	public void finish() {
		this.defaultFinish(null, null);
	}
	public void showError(Exception e) {}
	
	/**
	 * Registration is posted to the event thread rather than done at once, so work may already be
	 * running before the task appears in UITaskHandler.
	 */
	private void doInit() {
		EventQueue.invokeLater(
			new Runnable() {
				public void run() {
					UITaskHandler.getInstance().addTask(SwingWorker.this, getAssociatedContainer());
					init();
				}
			}
		);
	}

	protected final void doUpdate() {
		if (done) {
			return;
		}
		EventQueue.invokeLater(
			new Runnable() {
				public void run() {
					update();
				}
			}
		);
	}

	protected final void doShowError(final Exception e) {
		EventQueue.invokeLater(
			new Runnable() {
				public void run() {
					showError(e);
				}
			}
		);
	}
	/**
	 * finish runs before removeTask, so while doFinishTasks checks the other tasks this one is
	 * still registered and is skipped by equals.
	 */
	protected void doFinish() {
		EventQueue.invokeLater(
			new Runnable() {
				public void run() {
					finish();
					UITaskHandler.getInstance().removeTask(SwingWorker.this, getAssociatedContainer());
				}
			}
		);
	}
	
	/**
	 * Only raises the flag and posts finish. It does not stop the worker thread, so work keeps
	 * running unless it polls workInterrupted.
	 */
	public void interrupt() {
		logger.debug("[SwingWorker.interrupt] SwingWorker has been interrumpted!");
		this.processInterrumpted = true;
		this.doFinish();
	}

	/**
	 * Final so subclasses cannot change the sequence: init is posted, work runs on this thread,
	 * then update or showError, then finish. The finally block posts finish even when work throws.
	 */
	public final void run() {
		setWorkerThread(Thread.currentThread());
		logger.debug("[SwingWorker.run]Swingworker working thread " + getWorkerThread().getName());
		doInit();
		try {
			done = false;
			processInterrumpted = false;
			work();
			// An interrupted job gets neither an update nor an error report.
			if(!workInterrupted()) {
				doUpdate();
			}
		} catch (Exception e) {
			if(!workInterrupted()) {
				doShowError(e);
			}
		} finally {
			done = true;
			doFinish();
			logger.debug("[SwingWorker.run] Process finished!" + getWorkerThread().getName());
		}
	}
	
	/**
	 * True once interrupt has been called during the current run; work can poll it to stop early.
	 */
	public boolean workInterrupted() {
		return this.processInterrumpted;
	}
	public Thread getWorkerThread() {
		return workerThread;
	}
	public void setWorkerThread(Thread workerThread) {
		this.workerThread = workerThread;
	}

	public List getGlobalComponents() {
		return globalComponents;
	}
	public void setGlobalComponents(List globalComponents) {
		this.globalComponents = globalComponents;
	}
	public Object getAssociatedContainer() {
		return this.associatedContainer;
	}
	public void setAssociatedContainer(Object associatedContainer) {
		this.associatedContainer = associatedContainer;
	}
}
