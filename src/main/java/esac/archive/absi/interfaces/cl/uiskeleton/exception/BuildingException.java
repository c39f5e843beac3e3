package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * A part of the UI that cannot be built.
 */
public class BuildingException extends UIArchiveException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param associatedProperty key of the message in the error messages bundle
	 */
	public BuildingException(String associatedProperty) {
		super(associatedProperty);
	}
}
