package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A component that asked the user to sign in.
 */
public interface AuthenticatedComponent {
}
