/*
 * Checks the retrieval beans that RetrievalBeanFactory builds for an observation id: the user
 * name, the format and the values of the single element, for postcard and product retrievals.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import static org.junit.Assert.assertEquals;

import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

import java.util.Hashtable;

import org.junit.Test;

public class RetrievalBeanFactoryTest {

	@Test
	public void postcardBeanWithoutUserIsTheGuestsWithOnePostcardElement() {
		// A user name of a single space is expected to give the guest user.
		RetrievalBean bean = RetrievalBeanFactory.createPostcardRetrievalBean("OBSERVATION_ID", "0123", " ");

		assertEquals("guest", bean.getUserName());
		assertEquals("TAR", bean.getFormat());
		assertEquals(1, bean.getElements().size());
		Hashtable values = ((RetrievalElement) bean.getElements().iterator().next()).getValues();
		assertEquals("0123", values.get("OBSERVATION_ID"));
		assertEquals("POSTCARD", values.get("RetrievalType"));
	}

	@Test
	public void productBeanKeepsTheUserAndElementsDefaultToProduct() {
		RetrievalBean bean = RetrievalBeanFactory.createProductRetrievalBean("OBSERVATION_ID", "0123", "ann");

		assertEquals("ann", bean.getUserName());
		assertEquals("PRODUCT", ((RetrievalElement) bean.getElements().iterator().next()).getValues().get("RetrievalType"));
		// An element created directly defaults to a product retrieval.
		assertEquals("PRODUCT", RetrievalBeanFactory.createRetrievalElement("T", "v").getValues().get("RetrievalType"));
	}
}
