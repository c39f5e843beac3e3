/*
 * Checks how ExceptionHandler builds user and developer texts from the testerrors bundle for
 * UIArchiveException keys. It also checks what the handler gives for a missing key and for an
 * exception that has no key.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.exception.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;

import org.junit.Test;

public class ExceptionHandlerTest {
	private final ExceptionHandler handler = ExceptionHandler.getInstance("testerrors");

	@Test
	public void userAndDevTextsComeFromTheBundle() {
		// Key invalid.result, with arguments 7 and search and the extra text "see the log". The
		// user text uses only the first argument; the developer text uses both and adds the stack
		// trace of the cause.
		UIArchiveException exc = new UIArchiveException(new IllegalStateException("disk"),
				"invalid.result", new Object[] { "7", "search" }, "see the log");

		assertEquals("Result 7 is not valid.\n More info: see the log.", handler.getMessage(exc));
		String dev = handler.getMessageDev(exc);
		assertTrue(dev, dev.startsWith("Result 7 failed in search.\n More info: see the log.\n StackTrace: "));
		assertTrue(dev, dev.contains("IllegalStateException: disk"));
	}

	@Test
	public void bareKeyIsTheFallbackOfTheSuffixedOne() {
		// only.bare is expected to resolve through the bare key; the user text ends with a line
		// break.
		assertEquals("Bare text.\n", handler.getMessageUser(new UIArchiveException("only.bare")));
		assertEquals("Bare text", handler.getErrorMessage("only.bare", null));
		// A key absent from the bundle gives null.
		assertNull(handler.getErrorMessage("missing.key", null));
	}

	@Test
	public void plainExceptionKeepsItsOwnMessage() {
		IllegalArgumentException exc = new IllegalArgumentException("boom");

		assertEquals("boom", handler.getMessageUser(exc));
		assertTrue(handler.getMessageDev(exc).startsWith("The following error has happened: boom.\n StackTrace: "));
	}
}
