/*
 * Stand-in for the archive system's retrieval module (not served by any registry): a request to
 * retrieve data from the archive.
 */
package esac.archive.absi.modules.common.retrievalbean;

import java.util.Set;

/**
 * A retrieval request: who asks, in which format, and the elements asked for.
 */
public class RetrievalBean {

	private final String userName;

	private final String format;

	private final Set elements;

	/**
	 * @param userName the user asking
	 * @param format the format of the delivery
	 * @param elements the RetrievalElements asked for
	 */
	public RetrievalBean(String userName, String format, Set elements) {
		this.userName = userName;
		this.format = format;
		this.elements = elements;
	}

	/**
	 * @return the user asking
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the format of the delivery
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @return the RetrievalElements asked for
	 */
	public Set getElements() {
		return elements;
	}
}
