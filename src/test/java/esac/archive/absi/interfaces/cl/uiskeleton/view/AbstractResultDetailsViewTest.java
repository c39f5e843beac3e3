/*
 * Tests AbstractResultDetailsView through DetailsView. updatePanel shows the metadata panel and a
 * scaled PostCardItem for each postcard that can be read, clicking a postcard opens it, a null
 * item is refused, and undocking puts a clone of the view into a floating window. DetailsView
 * records the postcard it was asked to show, the clone it made and the number of detach calls, and
 * limits postcards to 40 by 30 pixels. The frame comes from SampleArchive, so its notified and
 * floated lists show what reached the main object.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.SampleArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PostCardItem;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.infonode.docking.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractResultDetailsViewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private SampleArchive archive;
	private DetailsView view;

	static class DetailsView extends AbstractResultDetailsView {
		private static final long serialVersionUID = 1L;
		String shownPostcard;
		int detached;
		/**
		 * The last view made by createClone, compared with what was floated.
		 */
		View clone;

		DetailsView(SampleArchive archive) {
			// Postcards are scaled to fit within 40 by 30.
			super(archive, new Dimension(40, 30));
		}

		public JPanel createMetadataDetailsPanel() {
			JPanel panel = new JPanel();
			panel.add(new JLabel("metadata"));
			return panel;
		}

		public View createClone() {
			// The clone is a PlainView so the test can check it after undocking.
			clone = new SampleArchive.PlainView(getMainObject(), "Details copy");
			return clone;
		}

		public void doPostDetaching() {
			detached++;
		}

		public void doShowWindowPostCard(String postcard) {
			shownPostcard = postcard;
		}

		public void doShowPopuMenuPostCard(MouseEvent e, String postcard) {
		}
	}

	@Before
	public void setUp() throws Exception {
		archive = SampleArchive.create();
		view = new DetailsView(archive);
	}

	@After
	public void tearDown() {
		archive.getAssociatedFrame().dispose();
	}

	@Test
	public void updateShowsTheMetadataAndTheReadablePostcards() throws Exception {
		File image = folder.newFile("postcard.png");
		// An 80 by 20 image, written as PNG so that ImageIO can read it back from its file URI.
		ImageIO.write(new BufferedImage(80, 20, BufferedImage.TYPE_INT_RGB), "png", image);
		String postcard = image.toURI().toString();
		// The second URI names a file that is never created, so that postcard cannot be read.
		List<String> postcards = Arrays.asList(postcard, new File(folder.getRoot(), "absent.png").toURI().toString());

		view.updatePanel(new ResultBeanItem(), postcards);

		assertEquals("metadata", AbstractLoginViewTest.find(view.getMainPanel(), JLabel.class).get(0).getText());
		List<PostCardItem> items = AbstractLoginViewTest.find(view.postcardsPanel, PostCardItem.class);
		// Only the readable postcard gets an item; the missing one is skipped without an error.
		assertEquals(1, items.size());
		// Scaled to fit 40x30, keeping the 4:1 proportions.
		assertEquals(40, items.get(0).getIcon().getIconWidth());
		// The width factor 40/80 = 0.5 is tighter than the height factor 30/20 = 1.5, so the
		// height becomes 20 × 0.5 = 10.
		assertEquals(10, items.get(0).getIcon().getIconHeight());
		// updatePanel reports the view to the main object through update.
		assertTrue(archive.notified.contains(view));

		PostCardItem item = items.get(0);
		// A single left-button click on the item is expected to call doShowWindowPostCard with its
		// URI.
		item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
		assertEquals(postcard, view.shownPostcard);
	}

	@Test
	public void nullItemIsRejected() throws Exception {
		try {
			view.updatePanel((ResultBeanItem) null, null);
			fail("A null item was accepted");
		} catch (ActionException e) {
			// The exception carries invalid.result, the same key that ExceptionHandlerTest reads
			// from its bundle.
			assertEquals("invalid.result", e.getAssociatedProperty());
		}
	}

	@Test
	public void detachPutsTheCloneInAFloatingWindow() throws Exception {
		// The view has to be in the docking tree before it can be undocked.
		archive.showView(view);
		SampleArchive.flush();
		// Runs the undock button's action, as a click on the tab's undock button would.
		view.getWindowProperties().getTabProperties().getNormalButtonProperties()
				.getUndockButtonProperties().getAction().perform(view);
		SampleArchive.flush();

		// The clone, not the view itself, reaches createArchiveFloatingWindow.
		assertSame(view.clone, archive.floated.get(0));
		assertTrue(view.clone.isShowing());
		assertEquals(1, view.detached);
		// doPostDetaching ran once and the original view is no longer on screen.
		assertFalse(view.isShowing());
	}
}
