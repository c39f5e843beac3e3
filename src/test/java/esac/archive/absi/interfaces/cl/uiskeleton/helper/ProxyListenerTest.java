package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Proxy;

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

		assertNull(Proxy.getInvocationHandler(proxy).invoke(proxy,
				ActionListener.class.getMethod("actionPerformed", ActionEvent.class), new Object[] { event }));
	}
}
