/*
 * Stand-in for the archive system's common module (not served by any registry): the exception
 * ArchiveThreadPool throws when no worker thread is free.
 */
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Thrown when a task is assigned while every thread of the pool is busy.
 */
public class UnavailableThreadsException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message text of the error
	 */
	public UnavailableThreadsException(String message) {
		super(message);
	}
}
