/*
 * Single shared pool whose size comes from the threads.pool system property, read once when the
 * class loads. A missing or non-numeric value falls back to 5 threads; for example,
 * -Dthreads.pool=8 gives 8.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.model.actions.ArchiveThreadPool;

import org.apache.log4j.Logger;

public class ThreadPool extends ArchiveThreadPool {
	private static Logger logger = Utils.getLogger(ThreadPool.class);
	private static final ThreadPool INSTANCE = new ThreadPool();

	private ThreadPool() {
		super(getNumberOfThreads());
	}

	public static ThreadPool getInstance() {
		return INSTANCE;
	}

	public static int getNumberOfThreads() {
		int threads = 0;
		try {
			threads = Integer.parseInt(System.getProperty("threads.pool"));
		} catch(Exception e) {
			logger.debug("[getNumberThreads] threads.pool property doesn't exist. Using default one. ");
			threads = 5;
		}
		return threads;
	}
}
