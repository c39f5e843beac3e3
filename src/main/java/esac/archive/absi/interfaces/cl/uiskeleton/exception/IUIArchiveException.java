package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * An exception whose text comes from the error messages bundle (see ExceptionHandler).
 */
public interface IUIArchiveException {

	/**
	 * @return key of the message in the error messages bundle
	 */
	public String getAssociatedProperty();

	/**
	 * @return arguments of the message, or null
	 */
	public Object[] getArgs();

	/**
	 * @return text shown after the message, or null
	 */
	public String getAdditionalMessage();
}
