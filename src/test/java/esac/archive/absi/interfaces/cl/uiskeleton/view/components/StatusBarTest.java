/*
 * Tests a StatusBar built with a null argument. After a sign-in, its label shows the user and an
 * icon, and rePaint keeps the component count unchanged. An error message sets the error flag and
 * notifies each attached observer with the bar itself. doStart and doStop switch the active state
 * and the progress bar's indeterminate mode.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Test;

public class StatusBarTest {

	/**
	 * Picks a child by position: the label at index 0, the progress bar at index 2. If the layout
	 * order changes, Class.cast throws ClassCastException.
	 */
	private static <T> T find(StatusBar bar, Class<T> type) {
		return type.cast(bar.getComponents()[type == JLabel.class ? 0 : 2]);
	}

	@Test
	public void showsTheSignedInUser() {
		StatusBar bar = new StatusBar(null);
		assertEquals("Not Logged In", find(bar, JLabel.class).getText());

		UserTO user = new UserTO();
		user.setUserName("ann");
		bar.updateStatusBar(user);
		assertTrue(find(bar, JLabel.class).getText().startsWith("ann has logged in at "));
		assertTrue(find(bar, JLabel.class).getIcon() != null);

		// Repainting must neither add nor drop components, so the count is compared before and
		// after.
		int components = bar.getComponentCount();
		bar.rePaint();
		assertEquals(components, bar.getComponentCount());
	}

	@Test
	public void errorMessageIsReportedToTheObservers() {
		StatusBar bar = new StatusBar(null);
		final List<Component> notified = new ArrayList<Component>();
		bar.attach(new Observer() {
			public void update(Component component) {
				notified.add(component);
			}
		});
		assertFalse(bar.isAnyError());

		// A single error message must give exactly one notification, and that notification carries
		// the bar.
		bar.updateErrorMsg("Server down");
		assertTrue(bar.isAnyError());
		assertEquals(1, notified.size());
		assertEquals(bar, notified.get(0));
	}

	@Test
	public void startAndStopDriveTheProgressBar() {
		StatusBar bar = new StatusBar(null);
		bar.doStart();
		assertTrue(bar.isActive());
		assertTrue(find(bar, JProgressBar.class).isIndeterminate());
		bar.doStop();
		assertFalse(bar.isActive());
		assertFalse(find(bar, JProgressBar.class).isIndeterminate());
	}
}
