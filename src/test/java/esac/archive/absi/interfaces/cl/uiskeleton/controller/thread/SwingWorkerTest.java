/*
 * Tests the task machinery around SwingWorker: which thread runs work and update, how failures and
 * interrupts end, how global components shared between tasks are started and stopped, the pool's
 * limit, and concurrent task registration. The Worker subclass blocks inside work on a latch until
 * the test releases it, so the test decides when each task ends. Worker records each callback in a
 * field that stays null if the callback never ran. ThreadPool and UITaskHandler are singletons
 * shared by every test here, so each test waits for its tasks to finish or removes them.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.SampleArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingWorkerTest {

	/** A busy indicator that records whether it runs. */
	static class Indicator implements GlobalComponent {
		/**
		 * Set by doStart and cleared by doStop, so isActive tells whether the handler currently
		 * runs the indicator.
		 */
		boolean active;
		public void doStart() { active = true; }
		public void doStop() { active = false; }
		public boolean isActive() { return active; }
		public Component getComponent() { return null; }
	}

	/** Runs work(), which waits for release unless it fails, and records the callbacks. */
	static class Worker extends SwingWorker {
		/**
		 * started fires when work begins, release lets work go on, and finished fires at the end
		 * of finish.
		 */
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch finished = new CountDownLatch(1);
		final boolean fails;
		/**
		 * Boxed so that null means the callback never ran.
		 */
		Boolean workOnEdt, updateOnEdt, activeWhileWorking;
		Exception error;

		Worker(List components, boolean fails) {
			super(components);
			this.fails = fails;
		}

		public void work() throws Exception {
			workOnEdt = SwingUtilities.isEventDispatchThread();
			started.countDown();
			// The timeout lets a worker end by itself after 5 s if a test never releases it.
			release.await(5, TimeUnit.SECONDS);
			// Workers built with a null list have no component to look at.
			if (getGlobalComponents() != null) {
				activeWhileWorking = ((GlobalComponent) getGlobalComponents().get(0)).isActive();
			}
			if (fails) {
				throw new IllegalStateException("failed");
			}
		}

		public void update() { updateOnEdt = SwingUtilities.isEventDispatchThread(); }

		public void showError(Exception e) { error = e; }

		public void finish() {
			// The base finish runs before the latch fires, so a test waking on the latch sees the
			// work of finish already done.
			super.finish();
			finished.countDown();
		}

		void awaitFinish() throws Exception {
			assertTrue(finished.await(5, TimeUnit.SECONDS));
			// Runs anything that finish posted to the event thread before the test asserts.
			SampleArchive.flush();
		}
	}

	@Test
	public void workRunsOnAPoolThreadAndUpdateOnTheEventThread() throws Exception {
		Indicator indicator = new Indicator();
		Worker worker = new Worker(Arrays.asList(indicator), false);
		ThreadPool.getInstance().assign(worker);
		// init, which starts the indicator, is queued on the event thread before work starts.
		assertTrue(worker.started.await(5, TimeUnit.SECONDS));
		// Makes sure init has run before work is released, so activeWhileWorking sees the
		// indicator started.
		SampleArchive.flush();
		worker.release.countDown();
		worker.awaitFinish();

		assertFalse(worker.workOnEdt);
		assertTrue(worker.updateOnEdt);
		assertTrue(worker.activeWhileWorking);
		// After finish the indicator is stopped again and no task stays registered.
		assertFalse(indicator.isActive());
		assertNull(worker.error);
		assertFalse(UITaskHandler.getInstance().isAnyActiveTask());
	}

	@Test
	public void failingWorkReachesShowErrorInsteadOfUpdate() throws Exception {
		// With fails set, work throws after the release; no global component is given.
		Worker worker = new Worker(null, true);
		ThreadPool.getInstance().assign(worker);
		worker.release.countDown();
		worker.awaitFinish();

		assertEquals("failed", worker.error.getMessage());
		// update never ran, because a failing task goes only to showError.
		assertNull(worker.updateOnEdt);
	}

	@Test
	public void interruptedTaskGetsNoUpdateAndLeavesASharedIndicatorToATaskStillRunning()
			throws Exception {
		Indicator indicator = new Indicator();
		List shared = Arrays.asList(indicator);
		Worker worker = new Worker(shared, false);
		Worker other = new Worker(shared, false);
		ThreadPool.getInstance().assign(worker);
		ThreadPool.getInstance().assign(other);
		assertTrue(worker.started.await(5, TimeUnit.SECONDS));
		assertTrue(other.started.await(5, TimeUnit.SECONDS));
		// The tasks are registered on the event thread.
		SampleArchive.flush();
		// The worker is interrupted while still blocked on release; work then goes on and returns
		// normally.
		worker.interrupt();
		worker.release.countDown();
		worker.awaitFinish();
		// interrupt posted the first finish; wait for the one run posts when work ends.
		Thread.sleep(200);
		SampleArchive.flush();

		assertTrue(worker.workInterrupted());
		assertNull(worker.updateOnEdt);
		assertNull(worker.error);
		// Still active because other shares the indicator and is still running.
		assertTrue(indicator.isActive());

		other.release.countDown();
		other.awaitFinish();
		// When the last task using the indicator finishes, the indicator stops.
		assertFalse(indicator.isActive());
	}

	@Test
	public void busyPoolRefusesATask() throws Exception {
		List<Worker> workers = new ArrayList<Worker>();
		try {
			// One worker per pool thread, each held in work until released, so the pool ends up
			// full.
			for (int i = 0; i < ThreadPool.getNumberOfThreads(); i++) {
				Worker worker = new Worker(null, false);
				workers.add(worker);
				ThreadPool.getInstance().assign(worker);
				assertTrue(worker.started.await(5, TimeUnit.SECONDS));
			}
			// One more task must be refused with UnavailableThreadsException.
			ThreadPool.getInstance().assign(new Worker(null, false));
			fail("A full pool took one more task");
		} catch (UnavailableThreadsException expected) {
			// every thread is busy
		} finally {
			// Releases every blocked worker, even when an assertion failed, so the pool is free
			// for the other tests.
			for (Worker worker : workers) {
				worker.release.countDown();
				worker.awaitFinish();
			}
		}
	}

	@Test
	public void componentSharedWithARunningTaskKeepsRunning() throws Exception {
		Indicator indicator = new Indicator();
		List shared = Arrays.asList(indicator);
		// A live thread standing for a task that is still running; it sleeps 10 s unless
		// interrupted.
		Thread sleeper = new Thread() {
			public void run() {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					// stopped
				}
			}
		};
		sleeper.start();
		// plain has no components. running shares the indicator with finishing and has a live
		// thread, while finishing has a thread that was never started.
		UITask plain = new UITaskThreadAdapter(null, new Thread());
		UITask running = new UITaskThreadAdapter(shared, sleeper);
		UITask finishing = new UITaskThreadAdapter(shared, new Thread());
		UITaskHandler handler = UITaskHandler.getInstance();
		handler.addTask(plain);
		handler.addTask(running);
		handler.addTask(finishing);
		try {
			handler.doInitTasks(finishing);
			handler.doFinishTasks(finishing);
			// Finishing one task keeps the shared indicator running because running still uses it.
			assertTrue(indicator.isActive());

			handler.removeTask(finishing);
			handler.removeTask(plain);
			// With only running left holding the indicator, finishing that task stops it.
			handler.doFinishTasks(running);
			assertFalse(indicator.isActive());

			// stopCurrentTasks must end the sleeper within the 5 s join, long before its 10 s
			// sleep would.
			handler.stopCurrentTasks();
			sleeper.join(5000);
			assertFalse(sleeper.isAlive());
		} finally {
			// Removes all three tasks from the singleton handler whatever happened.
			handler.removeTask(running);
			handler.removeTask(plain);
			handler.removeTask(finishing);
		}
	}

	@Test
	public void tasksAddedFromSeveralThreadsAtOnceAreAllKept() throws Exception {
		final UITaskHandler handler = UITaskHandler.getInstance();
		final Object container = new Object();
		// 4 threads times 20000 gives 80000 tasks expected under the container.
		final int perThread = 20000;
		Thread[] adders = new Thread[4];
		for (int i = 0; i < adders.length; i++) {
			adders[i] = new Thread() {
				public void run() {
					for (int j = 0; j < perThread; j++) {
						handler.addTask(new UITaskThreadAdapter(null, this), container);
					}
				}
			};
			adders[i].start();
		}
		try {
			for (int i = 0; i < adders.length; i++) {
				while (adders[i].isAlive()) {
					// Reads the tasks while the adders write, so the check also covers reads
					// during adds.
					handler.getAllTasks();
				}
			}
			// Any lost add makes the count fall short of 80000.
			assertEquals(adders.length * perThread, handler.getTasks(container).size());
		} finally {
			// Empties the list the handler returns for this container, so the singleton does not
			// carry the tasks into other tests.
			handler.getTasks(container).clear();
		}
	}
}
