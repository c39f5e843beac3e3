package esac.archive.absi.interfaces.cl.uiskeleton.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;

/**
 * Validates the model of a view.
 */
public interface ViewValidator {

	/**
	 * Validate the whole model.
	 * @param model model of the view
	 * @return validation result
	 */
	public ValidationResult validate(Model model);
}
