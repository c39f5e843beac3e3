package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

/**
 * Model of the login form.
 */
public class LoginModel extends AbstractModel {

    /** Serial UID. */
    private static final long serialVersionUID = 1L;

    /** Role of the login form in its validation messages. */
    public static final String VALIDATION_ROLE = "Login";

    /** User name property name. */
    public static final String USERNAME = "username";

    /** Password property name. */
    public static final String PASSWORD = "password";

    /** User name. */
    private String username;

    /** Password. */
    private String password;

    /**
     * Get the message key that validation messages carry for a property of the login form.
     * @param propertyName property name as the validator reports it
     * @return message key
     */
    public static String formatPropertyName(final String propertyName) {
        return VALIDATION_ROLE + "." + propertyName;
    }

    /**
     * Get the user name.
     * @return user name
     */
    public String getUsername() {
        return this.username;
    }

    /**
     * Set the user name.
     * @param username user name
     */
    public void setUsername(final String username) {
        String old = getUsername();
        this.username = username;
        firePropertyChange(USERNAME, old, username);
    }

    /**
     * Get the password.
     * @return password
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * Set the password.
     * @param password password
     */
    public void setPassword(final String password) {
        String old = getPassword();
        this.password = password;
        firePropertyChange(PASSWORD, old, password);
    }

    /**
     * Get a new user filled with the form data.
     * @return user
     */
    public UserTO getPopulatedUserTO() {
        return getPopulatedUserTO(new UserTO());
    }

    /**
     * Fill the given user with the form data.
     * @param user user to fill
     * @return the same user
     */
    public UserTO getPopulatedUserTO(final UserTO user) {
        user.setUserName(getUsername());
        user.setPassword(getPassword());
        return user;
    }

    /**
     * Clear the form data.
     */
    public void reset() {
        setUsername(null);
        setPassword(null);
    }
}
