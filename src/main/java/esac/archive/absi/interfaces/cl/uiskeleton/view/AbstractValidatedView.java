package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.IUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.model.PresentationModelView;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A view bound to a model that a validator checks on every change. The presentation model exists
 * before initViewComponent runs, and the validation result is shown once the view is built.
 */
public abstract class AbstractValidatedView extends AbstractView {

	private static final long serialVersionUID = 1L;

	private PresentationModelView presentationModel;

	/**
	 * @param mainObject the main window
	 * @param title title of the view
	 * @param model model of the view
	 * @param validator validator of the model
	 */
	public AbstractValidatedView(IUIArchive mainObject, String title, Model model, ViewValidator validator) {
		super(mainObject, title, false);
		presentationModel = new PresentationModelView(model, validator);
		buildViewComponent();
		initComponentAnnotations();
		ValidationResultModel resultModel = presentationModel.getValidationResultModel();
		resultModel.addPropertyChangeListener(ValidationResultModel.PROPERTYNAME_RESULT,
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						updateValidationDisplay((ValidationResult) evt.getNewValue());
					}
				});
		updateValidationDisplay(resultModel.getResult());
	}

	/**
	 * @return the model of the view
	 */
	public Model getModel() {
		return (Model) presentationModel.getBean();
	}

	/**
	 * @param property a property of the model
	 * @return the value model bound to the property
	 */
	public ValueModel getAttributeValue(String property) {
		return presentationModel.getModel(property);
	}

	/**
	 * Shows the validation result; called once the view is built and on every change of the result.
	 */
	public abstract void updateValidationDisplay(ValidationResult result);

	/**
	 * Marks the components of the view with their validation keys; called once the view is built.
	 */
	public abstract void initComponentAnnotations();

	/**
	 * @return the object the view's input describes
	 */
	public abstract Object getPopulatedObject();
}
