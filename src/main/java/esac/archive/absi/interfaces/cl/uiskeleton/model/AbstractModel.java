package esac.archive.absi.interfaces.cl.uiskeleton.model;

import com.jgoodies.binding.beans.Model;

/**
 * Base of the bean models that the views bind to and validate.
 */
public abstract class AbstractModel extends Model {

    /** Serial UID. */
    private static final long serialVersionUID = 1L;
}
