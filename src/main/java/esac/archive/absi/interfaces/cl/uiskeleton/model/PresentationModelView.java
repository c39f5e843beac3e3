package esac.archive.absi.interfaces.cl.uiskeleton.model;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;
import com.jgoodies.validation.util.DefaultValidationResultModel;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * PresentationModelView that allows validation of different models.
 */
public class PresentationModelView extends PresentationModel {
	
	/** Serial UID. */
    private static final long serialVersionUID = 5561586901307332159L;

    /** Validation result model. */
    private final ValidationResultModel validationResultModel;
    
    /** ViewValidator used to validate the model. */
    private ViewValidator viewValidator;

    /**
     * Constructor.
     * @param modelView model
     * @param viewValidator view validator
     */
    public PresentationModelView(final Model modelView, final ViewValidator viewValidator) {
        // The validator must be set before updateValidationResult, which calls it without a null
        // check. The result model must exist before the listeners that write to it are registered,
        // and the initial run makes the result reflect the bean before any change.
        super(modelView);

        setViewValidator(viewValidator);
        
        validationResultModel = new DefaultValidationResultModel();

        initEventHandling();
        updateValidationResult();
    }

    /**
     * Initialize event handler for validation.
     */
    private void initEventHandling() {
        // One handler covers property changes on the current bean and replacement of the bean
        // itself through the bean channel, so validation reruns in either case.
        PropertyChangeListener handler = new ValidationUpdateHandler();
        addBeanPropertyChangeListener(handler);
        getBeanChannel().addValueChangeListener(handler);
    }

    /**
     * Update validation results.
     */
    private void updateValidationResult() {
        // The bean must be a Model. The validator always checks the whole bean, not just the
        // changed property.
        ValidationResult result = getViewValidator().validate((Model) getBean());

        validationResultModel.setResult(result);
    }

    /**
     * Class used to update validation results.
     */
    private final class ValidationUpdateHandler implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            updateValidationResult();
        }
    }

    /**
     * Get the validation results.
     * @return validation results
     */
    public ValidationResultModel getValidationResultModel() {
        return this.validationResultModel;
    }

	/**
	 * Get the view validator used to validate.
	 * @return viewValidator view validator
	 */
	public ViewValidator getViewValidator() {
		return viewValidator;
	}

	/**
	 * Set the view validator to validate.
	 * @param viewValidator view validator
	 */
	public void setViewValidator(ViewValidator viewValidator) {
		// Replacing the validator does not revalidate; the new one first runs on the next change.
		this.viewValidator = viewValidator;
	}
}
