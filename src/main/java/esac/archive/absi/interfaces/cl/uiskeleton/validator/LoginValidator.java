/*
 * Checks the login model with a PropertyValidationSupport tagged with the login form's role,
 * adding one error for each blank user name or password and returning the collected result. The
 * cast assumes the model is a LoginModel.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.LoginModel;

/**
 * Validate the login form: user name and password are mandatory.
 */
public final class LoginValidator implements ViewValidator {

	@Override
	public ValidationResult validate(final Model model) {
		PropertyValidationSupport support = new PropertyValidationSupport(model, LoginModel.VALIDATION_ROLE);
		LoginModel login = (LoginModel) model;

		// Both checks run on their own, so an empty form yields two errors. Null or
		// whitespace-only text counts as blank.
		if (ValidationUtils.isBlank(login.getUsername())) {
			support.addError("Username", "is mandatory");
		}
		if (ValidationUtils.isBlank(login.getPassword())) {
			support.addError("Pwd", "is mandatory");
		}

		return support.getResult();
	}
}
