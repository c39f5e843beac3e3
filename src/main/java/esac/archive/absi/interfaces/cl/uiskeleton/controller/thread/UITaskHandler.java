/*
 * Besides bookkeeping, it decides when shared global components start and stop. doInitTasks starts
 * each inactive component a task lists. doFinishTasks stops an active component only when no other
 * registered task lists it. SwingWorker registers itself before init and removes itself after
 * finish, which lets that check skip the finishing task by equality.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton registry of running tasks, grouped by container. A null container maps to one shared
 * key. Tasks are added, removed and listed under the handler's lock, so any thread may do so.
 */
public class UITaskHandler {
	private static final UITaskHandler INSTANCE = new UITaskHandler();
	private Map tasks;
	/**
	 * Used as the map key for tasks added without a container.
	 */
	private static Object virtualContainer = new Object();

	
	private UITaskHandler() {}

	public static UITaskHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the live list, not a copy, or null when nothing was ever added under that key. A
	 * list emptied by removals stays in the map and is returned empty.
	 */
	public synchronized List getTasks(Object container) {
		Object key = null;
		return tasks != null && tasks.get(key = (container == null ? virtualContainer : container)) != null ? (List)tasks.get(key) : null;
	}
	/**
	 * Flattens every container's list into a new list, so callers can loop over it outside the
	 * lock while tasks change.
	 */
	public synchronized List getAllTasks() {
		List tasksAux = new ArrayList();
		if (tasks != null && !tasks.isEmpty()){
			Iterator it = tasks.keySet().iterator();
			while(it.hasNext()){
				tasksAux.addAll(getTasks(it.next()));
			}
		}
		return tasksAux;
	}
	public synchronized void addTask(UITask task, Object container) {
		if(tasks == null)
			tasks = Collections.synchronizedMap(new HashMap());
		// Tasks are appended, so the same task added twice appears twice.
		Object key = container == null ? virtualContainer : container;
		if(!tasks.containsKey(key))
		   tasks.put(key, new ArrayList());
		((List)tasks.get(key)).add(task);
	}
	public void addTask(UITask task) {
		this.addTask(task, null);
	}
	public void removeTask(UITask task) {
		this.removeTask(task, null);
	}
	/**
	 * Passing virtualContainer to getTasks reaches the same key as null. One occurrence is
	 * removed; an unknown task or container is ignored.
	 */
	public synchronized void removeTask(UITask task, Object container) {
		List auxTasks = getTasks(container == null ? virtualContainer : container);
		if (auxTasks == null || auxTasks.isEmpty() || !auxTasks.contains(task)) {
			return;
		}
		auxTasks.remove(task);
	}
	/**
	 * Starts each listed component that is not already active, so two tasks sharing one component
	 * start it only once.
	 */
	public void doInitTasks(UITask task) {
		List globalComponents = task.getGlobalComponents();
		if(globalComponents == null)
			return;
		for (int i = 0; i < globalComponents.size(); i++) {
			GlobalComponent component = (GlobalComponent)globalComponents.get(i);
			if(!component.isActive())
				component.doStart();
		}
	}

	/**
	 * Worked case: tasks A and B both list the status bar. When A finishes, B still lists it, so
	 * it stays active until B finishes and no other task lists it.
	 */
	public void doFinishTasks(UITask task) {
		List globalComponents = task.getGlobalComponents();
		if(globalComponents == null)
			return;
		for (int i = 0; i < globalComponents.size(); i++) {
			GlobalComponent component = (GlobalComponent)globalComponents.get(i);
			if(  !component.isActive() || componentActiveInAnyOtherTask(component, task)  ) //component cannot be inactivated if it is used in any other Thread
				continue;
			component.doStop();
		}
	}
	/**
	 * Scans a snapshot of every container's tasks, ignoring tasks that Utils.isEmpty reports empty
	 * and tasks with no component list.
	 */
	private boolean componentActiveInAnyOtherTask(GlobalComponent component, UITask currentTask) {
		List allTasks = this.getAllTasks();
		for (int i = 0; i < allTasks.size(); i++) {
			UITask task = (UITask)allTasks.get(i);
			if (Utils.isEmpty(task) || Utils.isEmpty(task.getGlobalComponents())){
				continue;
			}
			if (task.equals(currentTask)) {
				continue;
			}
			if (task.getGlobalComponents().contains(component)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Calls interrupt on each task in a snapshot; a SwingWorker only flags itself and posts
	 * finish.
	 */
	public void stopCurrentTasks() {
		List allTasks = this.getAllTasks();
		for (int i = 0; i < allTasks.size(); i++) {
			UITask task = (UITask)allTasks.get(i);
			task.interrupt();
		}
	}

	/**
	 * Loops over the live list under the lock. SwingWorker.interrupt posts its removal to the
	 * event thread instead of removing at once, so the list does not change during the loop.
	 */
	public synchronized void stopCurrentTasks(Object container) {
		List allTasks = this.getTasks(container);
		if (allTasks == null) return;
		for (int i = 0; i < allTasks.size(); i++) {
			UITask task = (UITask)allTasks.get(i);
			task.interrupt();
		}
	}
	
	/**
	 * True when any container holds at least one task, since emptied lists add nothing to the
	 * snapshot.
	 */
	public boolean isAnyActiveTask() {
		return getAllTasks() != null && !getAllTasks().isEmpty();		
	}
	public boolean isAnyActiveTask(Object container){
		return getTasks(container) != null && !getTasks(container).isEmpty();
	}

}
