package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.IUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.LoginModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.LoginValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

/**
 * Base login form with username and password fields, a sign-in button and an optional sign-up
 * button. Subclasses supply the sign-in logic in doLoginUser and may override doRegisterUser.
 */
public abstract class AbstractLoginView extends AbstractValidatedView {

  private static final long serialVersionUID = 5295135386892618651L;

  private UserTO userTO;

  private AuthenticatedComponent callerComponent;

  private boolean showRegisterButton;

  private JPanel sigUpButtonContainer;

  /**
   * Shared by every instance; xy and xywh reset this one object and return it.
   */
  private static CellConstraints cc = new CellConstraints();

  // UI components
  private JPanel mainPanel;

  private JTextField username;

  private JPasswordField password;

  protected JButton signInButton;

  protected JButton signUpButton;

  private JLabel labelError;

  /**
   * Constructor of the class.
   * 
   * @param mainObject
   *          main window.
   */
  public AbstractLoginView(IUIArchive mainObject) {
    // The sign-up button is shown by default.
    this(mainObject, true);
  }

  /**
   * Constructor of the class.
   * 
   * @param mainObject
   *          main window.
   * @param showRegisterButton
   *          if the button should be shown.
   */
  public AbstractLoginView(IUIArchive mainObject, boolean showRegisterButton) {
    // Without an explicit validator, a LoginValidator checks the form.
    this(mainObject, new LoginValidator(), showRegisterButton);
  }

  /**
   * Constructor of the class.
   * 
   * @param mainObject
   *          main window.
   * @param validator
   *          of this user
   * @param showRegisterButton
   *          if the button should be shown.
   */
  public AbstractLoginView(IUIArchive mainObject, ViewValidator validator,
      boolean showRegisterButton) {
    // The model must be a LoginModel, because getPopulatedObject and reset cast getModel() to it.
    super(mainObject, "Login", new LoginModel(), validator);
    attach(getMainObject());
    setShowRegisterButton(showRegisterButton);
  }

  /**
   * Init view component
   * 
   * @return the login panel
   */
  public Component initViewComponent() {
    Component loginPanel = createMainPanel();
    configureComponents();
    return loginPanel;
  }

  /**
   * Configures components
   */
  private void configureComponents() {
    getViewProperties().setAlwaysShowTitle(false);
  }

  /**
   * Create the form component.
   * 
   * @return the new component.
   */
  private Component createMainPanel() {
    mainPanel = new JPanel();
    JLabel labelIntro = ComponentFactory.createBoldLabelXXL("Sign In!");
    JLabel labelUsername = ComponentFactory.createLabel("Username");
    username = ComponentFactory.createTextField(getAttributeValue("username"));
    JLabel labelPassword = ComponentFactory.createLabel("Password");
    password = ComponentFactory.createPasswordField(getAttributeValue("password"));
    // JPasswordField turns input methods off by default; this turns them back on for the password
    // field.
    password.enableInputMethods(true);

    // The handler name is looked up from this string, so it must keep matching the public
    // loginUser(ActionEvent) and loginUser(KeyEvent) methods. The compiler does not check it.
    signInButton = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
        Utils.getPathImage("login-signin.jpg"), "Sign In", "Sign In the Application", this,
        "loginUser");

    // Bound by name to registerUser(ActionEvent) and registerUser(KeyEvent), the same way as the
    // sign-in button.
    signUpButton = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
        Utils.getPathImage("login-signup.jpg"), "Sign Up", "Sign Up the Application", this,
        "registerUser");

    // Starts empty. updateValidationDisplay later writes a single space rather than "" so the
    // pref-height error row keeps its height when there is no error.
    labelError = ComponentFactory.createLabel("");
    labelError.setForeground(Color.RED);

    // Set layout data
    mainPanel.setBorder(new TitledBorder(new MatteBorder(4, 1, 1, 1, UIManager.getColor("TitledBorder.titleColor")), "Authentication", TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, null));
    mainPanel.setPreferredSize(new Dimension(330, 223));

    // Setup the layout:
    mainPanel.setLayout(new FormLayout(
        "5dlu, 20dlu, right:pref, 5dlu, max(60dlu;pref):grow, 5dlu",
        "5dlu, pref, 5dlu, pref, 5dlu, pref, 8dlu, pref, 10dlu, pref, 10dlu, pref, 5dlu"));

    // //////////////////////////////////////
    // Add the UI components to the form:
    // //////////////////////////////////////
    mainPanel.add(labelIntro, cc.xywh(2, 2, 4, 1));
    // Grid layout: column 3 holds the right-aligned labels and column 5 the growing fields. Rows
    // 2, 4, 6, 8, 10 and 12 hold the intro, username, password, sign-in, error and sign-up. The
    // odd rows are spacing.
    mainPanel.add(labelUsername, cc.xy(3, 4));
    mainPanel.add(username, cc.xy(5, 4));
    mainPanel.add(labelPassword, cc.xy(3, 6));
    mainPanel.add(password, cc.xy(5, 6));

    // Wrapping the button in a min/min panel keeps its own size instead of stretching it across
    // column 5.
    PanelBuilder builderSignInButton = new PanelBuilder(new FormLayout("min", "min"));
    builderSignInButton.add(ButtonBarFactory.buildCenteredBar(signInButton));

    mainPanel.add(builderSignInButton.getPanel(), new CellConstraints(5, 8,
        CellConstraints.CENTER, CellConstraints.CENTER));

    PanelBuilder builderSignUpButton = new PanelBuilder(new FormLayout("min", "min"));
    builderSignUpButton.add(ButtonBarFactory.buildCenteredBar(signUpButton));
    // Kept so that setShowRegisterButton can hide or show the whole sign-up container.
    sigUpButtonContainer = builderSignUpButton.getPanel();
    mainPanel.add(sigUpButtonContainer, new CellConstraints(5, 12, CellConstraints.RIGHT,
        CellConstraints.CENTER));

    mainPanel.add(labelError, cc.xywh(2, 10, 4, 1));

    return mainPanel;
  }
  
  /**
   * @return Returns the target callerComponent.
   */
  public AuthenticatedComponent getCallerComponent() {
    return callerComponent;
  }
  
  /**
   * @param callerComponent
   *          The callerComponent to set.
   */
  public void setCallerComponent(AuthenticatedComponent callerComponent) {
    this.callerComponent = callerComponent;
  }

  /**
   * Init the parameter description of the fields with annotations.
   */
  public void initComponentAnnotations() {
    // The property names are passed through LoginModel.formatPropertyName so they match the names
    // the validator reports.
    ViewUtils.setMandatoryComponent(username, LoginModel
        .formatPropertyName("Username"));
    ViewUtils.setMandatoryComponent(password, LoginModel
        .formatPropertyName("Pwd"));
  }

  /**
   * Updates the validation messages shown to the user, in the specified validation result and show a
   * global message in a label.
   * 
   * @param result
   *          validation result to be shown.
   */
  public void updateValidationDisplay(ValidationResult result) {

    // hasErrors guarantees the message list is not empty. Only the first message goes in the
    // label, even when there are several.
    String resultInfo = result.hasErrors() ? ((ValidationMessage) result.getMessages().get(0)).formattedText() : " ";
    labelError.setText(resultInfo);

    // Sign-in stays disabled while any validation error remains.
    signInButton.setEnabled(!result.hasErrors());    
    
    // And to paint borders.
    ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
  }

  /**
   * Return the logged userTO.
   * 
   * @return the logged user.
   */
  public UserTO getLoggedUser() {
    return userTO;
  }

  /**
   * Set the logged userTO.
   * 
   * @param userTO
   *          the logged user.
   */
  public void setLoggedUser(UserTO userTO) {
    this.userTO = userTO;
  }

  /**
   * Check if should show register button.
   * 
   * @return if should show the button or not.
   */
  public boolean isShowRegisterButton() {
    return showRegisterButton;
  }

  /**
   * Set if should show register button.
   * 
   * @param showRegisterButton
   *          if should show the button or not.
   */
  public void setShowRegisterButton(boolean showRegisterButton) {
    this.showRegisterButton = showRegisterButton;
    // This needs the container built by createMainPanel. Before that the field is null, and this
    // call fails even from the constructor.
    this.sigUpButtonContainer.setVisible(showRegisterButton);
    validate();
  }

  /**
   * Override Populated object.
   */
  public Object getPopulatedObject() {
    return ((LoginModel) getModel()).getPopulatedUserTO();
  }

  /**
   * Override Populated object.
   * 
   * @param user
   *          selected user to populate.
   */
  public Object getPopulatedObject(UserTO user) {
    return ((LoginModel) getModel()).getPopulatedUserTO(user);
  }

  /**
   * Reset the login form data to the initial state.
   */
  public void reset() {
    ((LoginModel) getModel()).reset();
    // Focus is requested later on the event thread, after the events already queued have run.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        username.requestFocus();
      }
    });
  }

  /**
   * Login the user into the application.
   */
  public void loginUser(ActionEvent e) {
    doLoginUser();
  }

  /**
   * Login the user into the application.
   */
  public void loginUser(KeyEvent e) {
    // This handler receives every key event, so only Enter triggers a login.
    if (e.getKeyCode() != KeyEvent.VK_ENTER)
      return;
    doLoginUser();
  }

  /**
   * Logic of login the user into the application.
   */
  protected abstract void doLoginUser();

  /**
   * Register the user into the application.
   */
  public void registerUser(ActionEvent e) {
    doRegisterUser();
  }

  /**
   * Register the user into the application.
   */
  public void registerUser(KeyEvent e) {
    if (e.getKeyCode() != KeyEvent.VK_ENTER)
      return;
    doRegisterUser();
  }

  /**
   * Logic of register the user into the application.
   */
  protected void doRegisterUser() {

  }

}
