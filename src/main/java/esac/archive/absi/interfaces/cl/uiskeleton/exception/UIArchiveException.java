package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Checked exception of the UI, with its message key in the error messages bundle.
 */
public class UIArchiveException extends Exception implements IUIArchiveException {

	private static final long serialVersionUID = 1L;

	private final String associatedProperty;

	private final Object[] args;

	private final String additionalMessage;

	/**
	 * @param associatedProperty key of the message in the error messages bundle
	 */
	public UIArchiveException(String associatedProperty) {
		this(null, associatedProperty, null, null);
	}

	/**
	 * @param cause the cause, or null
	 * @param associatedProperty key of the message in the error messages bundle
	 * @param args arguments of the message, or null
	 * @param additionalMessage text shown after the message, or null
	 */
	public UIArchiveException(Throwable cause, String associatedProperty, Object[] args,
			String additionalMessage) {
		super(associatedProperty, cause);
		this.associatedProperty = associatedProperty;
		this.args = args;
		this.additionalMessage = additionalMessage;
	}

	public String getAssociatedProperty() {
		return associatedProperty;
	}

	public Object[] getArgs() {
		return args;
	}

	public String getAdditionalMessage() {
		return additionalMessage;
	}
}
