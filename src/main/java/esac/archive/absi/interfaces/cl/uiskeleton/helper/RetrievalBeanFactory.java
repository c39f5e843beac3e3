/*
 * Builds retrieval beans and elements for one data item. Each element is a Hashtable that keys the
 * value by its data type and adds a RetrievalType entry, and each bean wraps one such element with
 * a user name, which falls back to "guest", and "TAR".
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

import java.util.HashSet;
import java.util.Hashtable;

public class RetrievalBeanFactory {

	public static RetrievalBean createPostcardRetrievalBean(String dataType,
			Object dataValue, String userName) {

		HashSet retrievalElementSet = new HashSet();
		// The postcard and product builders differ only in the RetrievalType given here.
		retrievalElementSet.add(RetrievalBeanFactory.createRetrievalElement(
				dataType, dataValue, "POSTCARD"));

		RetrievalBean retrievalBean = new RetrievalBean(
				Utils.isEmpty(userName) ? "guest" : userName,
				"TAR", retrievalElementSet);

		return retrievalBean;

	}

	public static RetrievalBean createProductRetrievalBean(String dataType,
			Object dataValue, String userName) {

		HashSet retrievalElementSet = new HashSet();
		retrievalElementSet.add(RetrievalBeanFactory.createRetrievalElement(
				dataType, dataValue, "PRODUCT"));

		RetrievalBean retrievalBean = new RetrievalBean(
				Utils.isEmpty(userName) ? "guest" : userName,
				"TAR", retrievalElementSet);

		return retrievalBean;

	}

	/**
	 * Passing a null user name makes the bean's user "guest".
	 */
	public static RetrievalBean createPostcardRetrievalBean(String dataType,
			Object dataValue) {
		return RetrievalBeanFactory.createPostcardRetrievalBean(dataType,
				dataValue, null);
	}

	public static RetrievalElement createRetrievalElement(String dataType,
			Object dataValue) {
		return createRetrievalElement(dataType, dataValue, null);
	}

	/**
	 * Builds an element mapping the data type to its value; the retrieval
	 * type defaults to "PRODUCT" when none is given.
	 */
	public static RetrievalElement createRetrievalElement(String dataType,
			Object dataValue, String retrievalType) {

		Hashtable hashtable = new Hashtable();
		// Hashtable rejects null keys and values, so a null data type or data value throws
		// NullPointerException here.
		hashtable.put(dataType, dataValue);
		// A data type equal to "RetrievalType" has its value overwritten by this entry.
		hashtable.put("RetrievalType",
				(Utils.isEmpty(retrievalType) ? "PRODUCT"
						: retrievalType));

		RetrievalElement retrievalElement = new RetrievalElement(hashtable);

		return retrievalElement;
	}
}
