/*
 * Tests AbstractLoginView in a SampleArchive frame. It covers the mandatory username and password
 * checks that enable the sign-in button and colour the fields, signing in by click or by Enter,
 * the UserTO filled from the fields, reset, and hiding the sign-up button. LoginView counts
 * doLoginUser calls instead of logging anyone in. find is a recursive component search that
 * AbstractResultDetailsViewTest also uses.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.SampleArchive;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AbstractLoginViewTest {
	private SampleArchive archive;
	private LoginView view;

	static class LoginView extends AbstractLoginView {
		private static final long serialVersionUID = 1L;
		/**
		 * Number of times sign-in reached doLoginUser.
		 */
		int logins;

		LoginView(SampleArchive archive) {
			super(archive);
		}

		protected void doLoginUser() {
			logins++;
		}
	}

	/**
	 * Depth-first walk over the whole component tree below root that returns matches in tree
	 * order, so get(0) is the first field of its type.
	 */
	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// root itself is not tested, only its descendants.
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	private boolean shows(String text) {
		// True if any label anywhere in the view shows exactly this text; used to read the
		// validation message.
		for (JLabel label : find(view, JLabel.class)) {
			if (text.equals(label.getText())) {
				return true;
			}
		}
		return false;
	}

	private static boolean visible(Component component) {
		// isVisible reports only the component's own flag, so the walk climbs every parent: hiding
		// an enclosing panel also counts as hidden.
		for (Component c = component; c != null; c = c.getParent()) {
			if (!c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	@Before
	public void setUp() throws Exception {
		archive = SampleArchive.create();
		// A new view per test, so the validation state starts from empty fields.
		view = new LoginView(archive);
	}

	@After
	public void tearDown() {
		archive.getAssociatedFrame().dispose();
	}

	@Test
	public void emptyFieldsDisableSignInUntilBothAreFilled() {
		JTextField username = find(view, JTextField.class).get(0);
		// With both fields empty, the username message is the one shown and both fields get the
		// error background.
		assertTrue(shows("Login.Username is mandatory"));
		assertFalse(view.signInButton.isEnabled());
		assertEquals(ValidationComponentUtils.getErrorBackground(), username.getBackground());
		assertEquals(ValidationComponentUtils.getErrorBackground(), find(view, JPasswordField.class).get(0).getBackground());

		// The username is set through its model value; the shown message then moves to the
		// password.
		view.getAttributeValue("username").setValue("ann");
		assertTrue(shows("Login.Pwd is mandatory"));
		assertFalse(view.signInButton.isEnabled());

		// The password is typed into the field instead, so the binding from the field to the model
		// is covered too.
		find(view, JPasswordField.class).get(0).setText("secret");
		assertTrue(view.signInButton.isEnabled());
		// With no error, the message label shows a single space rather than empty text.
		assertTrue(shows(" "));
		assertFalse(ValidationComponentUtils.getErrorBackground().equals(username.getBackground()));
	}

	@Test
	public void clickAndEnterEachSignInOnce() {
		view.getAttributeValue("username").setValue("ann");
		view.getAttributeValue("password").setValue("secret");

		// A click signs in exactly once.
		view.signInButton.doClick();
		assertEquals(1, view.logins);

		KeyEvent enter = new KeyEvent(view.signInButton, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
		KeyEvent other = new KeyEvent(view.signInButton, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a');
		// Every key listener on the button gets a full Enter press, type and release plus one
		// press of A. Only one more sign-in is expected, so one of the Enter events triggers it
		// and other keys do nothing.
		for (KeyListener listener : view.signInButton.getKeyListeners()) {
			listener.keyPressed(enter);
			listener.keyTyped(enter);
			listener.keyReleased(enter);
			listener.keyPressed(other);
		}
		assertEquals(2, view.logins);
	}

	@Test
	public void populatedUserHoldsTheInputUntilReset() {
		view.getAttributeValue("username").setValue("ann");
		view.getAttributeValue("password").setValue("secret");
		UserTO user = (UserTO) view.getPopulatedObject();
		assertEquals("ann", user.getUserName());
		assertEquals("secret", user.getPassword());

		view.reset();
		// After reset the populated user has no name and sign-in is disabled again, because the
		// fields are empty.
		assertNull(((UserTO) view.getPopulatedObject()).getUserName());
		assertFalse(view.signInButton.isEnabled());
	}

	@Test
	public void signUpCanBeHidden() {
		assertTrue(visible(view.signUpButton));
		// visible() also catches the button being hidden through a parent.
		view.setShowRegisterButton(false);
		assertFalse(visible(view.signUpButton));
	}
}
