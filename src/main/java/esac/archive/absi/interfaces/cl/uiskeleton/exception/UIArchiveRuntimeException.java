package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Unchecked exception of the UI, with its message key in the error messages bundle.
 */
public class UIArchiveRuntimeException extends RuntimeException implements IUIArchiveException {

	private static final long serialVersionUID = 1L;

	private final String associatedProperty;

	/**
	 * @param cause the cause, or null
	 * @param associatedProperty key of the message in the error messages bundle
	 */
	public UIArchiveRuntimeException(Throwable cause, String associatedProperty) {
		super(associatedProperty, cause);
		this.associatedProperty = associatedProperty;
	}

	public String getAssociatedProperty() {
		return associatedProperty;
	}

	public Object[] getArgs() {
		return null;
	}

	public String getAdditionalMessage() {
		return null;
	}
}
