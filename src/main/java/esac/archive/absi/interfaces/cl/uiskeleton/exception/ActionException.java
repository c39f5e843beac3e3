package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * An action of the UI that cannot be done.
 */
public class ActionException extends UIArchiveException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param associatedProperty key of the message in the error messages bundle
	 */
	public ActionException(String associatedProperty) {
		super(associatedProperty);
	}
}
