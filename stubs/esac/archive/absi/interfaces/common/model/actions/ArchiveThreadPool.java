/*
 * Stand-in for the archive system's common module (not served by any registry): a fixed pool of
 * worker threads that refuses a task when all of them are busy.
 */
package esac.archive.absi.interfaces.common.model.actions;

import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs each assigned task on one of a fixed number of daemon threads. No task waits in a queue:
 * when every thread is busy, assign throws.
 */
public class ArchiveThreadPool {

	private final ThreadPoolExecutor executor;

	/**
	 * @param threads number of worker threads
	 */
	public ArchiveThreadPool(int threads) {
		executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
				new SynchronousQueue(), new ThreadFactory() {
					public Thread newThread(Runnable task) {
						Thread thread = new Thread(task, "ArchiveThreadPool");
						thread.setDaemon(true);
						return thread;
					}
				});
	}

	/**
	 * Hands the task to a free worker thread.
	 * @param task the task to run
	 * @throws UnavailableThreadsException if every thread is busy
	 */
	public void assign(Runnable task) throws UnavailableThreadsException {
		try {
			executor.execute(task);
		} catch (RejectedExecutionException e) {
			throw new UnavailableThreadsException("All the " + executor.getMaximumPoolSize()
					+ " threads are busy");
		}
	}
}
