/*
 * Stand-in for the archive system's retrieval module (not served by any registry): one element
 * of a retrieval request.
 */
package esac.archive.absi.modules.common.retrievalbean;

import java.util.Hashtable;

/**
 * One element to retrieve: its data type mapped to its value, and its retrieval type.
 */
public class RetrievalElement {

	private final Hashtable values;

	/**
	 * @param values the element's fields
	 */
	public RetrievalElement(Hashtable values) {
		this.values = values;
	}

	/**
	 * @return the element's fields
	 */
	public Hashtable getValues() {
		return values;
	}
}
