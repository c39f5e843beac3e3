/*
 * Checks the main frame that SampleArchive builds: its title and bars, showing a view by its
 * title, repainting on tab changes, and reuse of a floating window. Each test gets a new frame
 * from setUp, built on the event thread, and tearDown disposes it so that frames do not pile up
 * across tests. After each action the tests call SampleArchive.flush so that event-thread work
 * queued by that action has run before the assertions.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;

import javax.swing.JFrame;

import net.infonode.docking.FloatingWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AbstractUIArchiveTest {
	private SampleArchive archive;

	@Before
	public void setUp() throws Exception {
		archive = SampleArchive.create();
	}

	@After
	public void tearDown() {
		archive.getAssociatedFrame().dispose();
	}

	@Test
	public void frameShowsTheBarsAndTheConfiguredTitle() {
		JFrame frame = archive.getAssociatedFrame();
		assertTrue(frame.isShowing());
		assertEquals(UIConfig.INSTANCE.getTitle(), frame.getTitle());
		assertSame(archive.menuBar, frame.getJMenuBar());
		assertTrue(Arrays.asList(frame.getContentPane().getComponents()).containsAll(
				Arrays.asList(archive.toolBar, archive.rootWindow, archive.getStatusBar())));
		// The status bar and the wait cursor are the global components.
		assertEquals(2, archive.getGlobalComponents().size());
	}

	@Test
	public void showViewByTitleShowsThatViewAndTabChangesRepaint() throws Exception {
		assertFalse(archive.view(1).isShowing());
		archive.showView("Two");
		// A title that matches no view is expected to throw nothing and to leave the views as they
		// are.
		archive.showView("Nobody");
		SampleArchive.flush();
		assertTrue(archive.view(1).isShowing());

		archive.mainTab.addTab(archive.view(1));
		int before = archive.view(0).rePaints;
		// Selecting the first tab should reach the tab listeners set up in setDefaultView and
		// repaint view One, so its counter must grow.
		archive.mainTab.setSelectedTab(0);
		SampleArchive.flush();
		assertTrue(archive.view(0).rePaints > before);
	}

	@Test
	public void floatingWindowIsReusedWhileShowing() throws Exception {
		FloatingWindow window = archive.createArchiveFloatingWindow(null, archive.view(1),
				new Point(10, 10), new Dimension(200, 100));
		SampleArchive.flush();
		assertTrue(window.isShowing());
		// While the given window still shows, the two-argument overload hands it back instead of
		// building another.
		assertSame(window, archive.createArchiveFloatingWindow(window, archive.view(1)));

		window.close();
		SampleArchive.flush();
		// Once the window is closed, the same call builds a new one.
		assertNotSame(window, archive.createArchiveFloatingWindow(window, archive.view(1)));
	}
}
