/*
 * Tests ProxyListener.makeProxy, which builds a dynamic proxy of a listener interface. The proxy
 * forwards each event to a named method of a target and adds the extra arguments after the event.
 * Target keeps the last event and extra argument it got.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.swing.JButton;

import org.junit.Test;

public class ProxyListenerTest {

	public static class Target {
		public ActionEvent event;
		public String extra;

		public void handle(ActionEvent e, String extra) {
			this.event = e;
			this.extra = extra;
		}
	}

	@Test
	public void eventReachesTheNamedMethodWithTheExtraArguments() {
		Target target = new Target();
		// The proxy is called as an ActionListener; handle receives the event first and then
		// "postcard" from the extra arguments.
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "go");
		((ActionListener) ProxyListener.makeProxy(target, "handle", ActionListener.class,
				new Object[] { "postcard" })).actionPerformed(event);

		assertSame(event, target.event);
		assertEquals("postcard", target.extra);
	}

	@Test
	public void missingMethodGivesNull() throws Throwable {
		Object proxy = ProxyListener.makeProxy(new Target(), "absent", ActionListener.class, new Object[] {});
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "go");

		// The invocation handler is called directly so that its return value can be checked: with
		// no method named absent, it returns null instead of throwing.
		assertNull(Proxy.getInvocationHandler(proxy).invoke(proxy,
				ActionListener.class.getMethod("actionPerformed", ActionEvent.class), new Object[] { event }));
	}

	@Test
	public void proxyCanBeRemovedFromAButtonAndFoundInASet() {
		ActionListener proxy = (ActionListener) ProxyListener.makeProxy(new Target(), "handle",
				ActionListener.class, new Object[] { "postcard" });
		JButton button = new JButton();
		button.addActionListener(proxy);
		// Swing finds the listener to remove with equals, so the removal, like the set lookup,
		// needs the proxy's equals and hashCode to treat it as equal to itself.
		button.removeActionListener(proxy);

		assertEquals(0, button.getActionListeners().length);
		assertTrue(Collections.singleton(proxy).contains(proxy));
	}
}
