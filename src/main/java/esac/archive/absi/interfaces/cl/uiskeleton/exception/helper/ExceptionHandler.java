package esac.archive.absi.interfaces.cl.uiskeleton.exception.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.IUIArchiveException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is responsible of retrieving the messages error.
 * These messages will be showed at the user interface or by console.
 *
 */
public class ExceptionHandler {

    /**
     * Loaded lazily by getProperty and shared by every caller; setPropsFile sets it back to null
     * so that the next lookup reloads it.
     */
    private static ResourceBundle errorMsgs = null;
    private static final String USER_SUFFIX = ".user";
    private static final String DEV_SUFFIX = ".dev";
    private static final String USER_ERROR_MSG_LEVEL = "user";
    
    private static ExceptionHandler INSTANCE = new ExceptionHandler();
    
    private static String propsFile;
    
    /**
     * Default constructor. It is private to ensure a single instance (singleton)
     */
    private ExceptionHandler() {
    }
    
    /**
     * Gets the instance passing the properties file to load the
     * error messages
     * @param propsFile Name of the file without .properties extension
     * @return
     */
    public static ExceptionHandler getInstance(String propsFile) {
    	// The file name is static. Each call replaces the file that the single shared instance
    	// reads, so the last caller decides it for everyone.
    	setPropsFile(propsFile);
    	return INSTANCE;
    }
    
    /**
     * Get the message from the exception. The message depends on the level.
     * User: only shows the error message
     * Dev: shows the error message and the stack trace
     * @param exc Input exception
     * @return String containing the message error. If it can't be obtained,
     * then they'll be built.
     */
    public String getMessage(Exception exc) {
        return isErrorUserLevel() ? 
                getMessageUser(exc) : getMessageDev(exc);
    }
    
    /**
     * Get the message error for the exception passed as a parameter for end users.
     * @param exc
     * @return
     */
    public String getMessageUser(Exception exc) {
        // Any other exception type falls back to its own getMessage(), which may be null.
        if (!(exc instanceof IUIArchiveException)) {
            return getDefMessageUser(exc);
        }
        IUIArchiveException sohoExc = (IUIArchiveException) exc;
        String proccesedProperty = null;
        // Proccess error property
        try {
        	proccesedProperty = getProccesedMessage(sohoExc.getAssociatedProperty(), 
           		 	sohoExc.getArgs(), USER_SUFFIX);
		} catch (Exception e) {
			// The text returned here is the message of the lookup failure, not of the original
			// exception.
			return getDefMessageUser(e);
		} 
        
        // With no additional message, the "More info" part is left out entirely.
        if (sohoExc.getAdditionalMessage() == null) {
            return MessageFormat.format("{0}.\n"
                    , new Object[]{proccesedProperty});
        } else {
            return MessageFormat.format("{0}.\n More info: {1}.",
            		new Object[]{proccesedProperty,
                                 sohoExc.getAdditionalMessage()});
        }
    }

    /**
     * Get the message error for the exception passed as a parameter for developers.
     * @param exc
     * @return
     */
    public String getMessageDev(Exception exc) {
        if (!(exc instanceof IUIArchiveException)) {
            return getDefMessageDev(exc);
        }
        IUIArchiveException sohoExc = (IUIArchiveException) exc;
        String proccesedProperty = null;
        // Proccess error property
        try {
        	proccesedProperty = getProccesedMessage(sohoExc.getAssociatedProperty(), 
        			sohoExc.getArgs(), DEV_SUFFIX);
		} catch (Exception e) {
			return getDefMessageDev(e);
		} 
        
        // The stack trace is added only when the exception has a cause. Without one it is empty,
        // but the "StackTrace:" label is still printed.
        Object[] params = {proccesedProperty,
                 (sohoExc.getAdditionalMessage() != null ? sohoExc.getAdditionalMessage() : ""),
                 (exc.getCause() != null ? getExceptionStackTrace(exc) : "")};
        return MessageFormat.format("{0}.\n More info: {1}.\n StackTrace: {2}."
                , params);
    }

    /**
     * Whether the error level is for the user (only will be shown the starting 
     * message error) or dev (shows the messages and the stack trace).
     * The config param to check is error.msgs.level;
     */
    private boolean isErrorUserLevel() {
        Object errorLevel = null;
        // Get the error level
        try {
        	// If the key is missing, getProperty returns null and the level becomes dev. If the
        	// bundle itself cannot be loaded, the exception is caught here and the level falls
        	// back to user.
        	errorLevel = getProperty("error.msgs.level");
		} catch (Exception e) {
			return true;
		} 
        // The match is exact and case-sensitive. Any value other than "user", including null,
        // selects the dev format.
        return USER_ERROR_MSG_LEVEL.equals(errorLevel);
    }

    /**
     * Get the message error for the exception passed as a parameter for 
     * end users taking the default value.
     * @param exc
     * @return
     */
    private String getDefMessageUser(Throwable exc) {
        return exc.getMessage();
    }

    /**
     * Get the message error for the exception passed as a parameter for 
     * developers taking the default value.
     * @param exc
     * @return
     */
    private String getDefMessageDev(Throwable exc) {
        // The message may be null, and it is then printed as "null".
        Object[] params = {getDefMessageUser(exc),
                getExceptionStackTrace(exc)};
        return MessageFormat.format("The following error has happened: {0}" +
                ".\n StackTrace: {1}.", params);
    }
    
    /**
     * Gets the message error from the properties file 
     * that corresponds to the key passed as a parameter.
     * If there's no message for the suffix, the default property will be taken.
     * @param key
     * @param args
     * @param suffix
     * @return
     * @throws NullPointerException 
     * @throws MissingResourceException 
     */
    private String getProccesedMessage(String key, Object[] args, String suffix) throws NullPointerException, MissingResourceException
                                                    {
        String proccesedProperty = null;
        // Lookup order is key plus suffix first, then the bare key. For example, "x.user" is tried
        // first and "x" only if it is absent.
        Object errorMsg = getProperty(key + suffix);
        
        // Check if there is no defined suffix, then take the default message
        // of the error.
        if (errorMsg == null) {
        	errorMsg = getProperty(key);
        	// If there is no defined property whatsoever, then return null
        	if (errorMsg == null) {
        		// A null result reaches the callers. MessageFormat prints a null argument as
        		// "null".
        		return null;
        	}
        }
        // With no args, the property text is returned as is. With args, it goes through
        // MessageFormat, so single quotes and braces in the property follow MessageFormat quoting.
        if (args == null || args.length == 0) {
            proccesedProperty = errorMsg.toString();
        } else {
            proccesedProperty = MessageFormat.format(errorMsg.toString(), args);
        }
        
        return proccesedProperty;
    }
    
    /**
     * Gets the user level error message of the key passed as parameter.
     * @param key
     * @param args
     * @return
     */
    public String getErrorMessage(String key, Object[] args) {
    	// Returns null when neither "key.user" nor "key" exists. Throws MissingResourceException
    	// if the bundle cannot be found.
    	return getProccesedMessage(key, args, USER_SUFFIX);
    }
    
    /**
     * Get the value of the property passed as a parameter.
     * @param key Property of the .properties file that contains the error message.
     * @return The error message represented by the key
     * @throws NullPointerException 
     * @throws MissingResourceException 
     */
    private Object getProperty(String key) throws NullPointerException, MissingResourceException {
        if (errorMsgs == null){
            loadErrorMsgs();
        }
        try {
			// getObject reports a missing key by throwing. It is turned into null here, and every
			// caller treats null as "not defined".
			return errorMsgs.getObject(key);
		} catch (MissingResourceException e) {
			return null;
		}
    }

    /**
     * Loads the error messages to show for the exceptions
     * from the properties file.
     * @throws NullPointerException 
     * @throws MissingResourceException 
     */
    private void loadErrorMsgs() throws NullPointerException, MissingResourceException {
        // The default locale is read only at load time. A later locale change has no effect until
        // the file name changes.
        errorMsgs = ResourceBundle.getBundle(getPropsFile(), Locale.getDefault());
    }
    
    /**
     * Returns the stack trace of the exception passed as a parameter.
     * @param exc
     * @return
     */
    private String getExceptionStackTrace(Throwable exc) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // printStackTrace also writes the chain of causes. Bytes are written and decoded with the
        // platform default charset.
        exc.printStackTrace(new PrintStream(bos));
        return bos.toString();

    }
    
    /**
     * Return the path of the .properties files which messages errors are stored.
     * @return
     */
    private String getPropsFile() {
		return propsFile;
	}

    /**
     * Set the path of the .properties files which messages errors will be stored.
     * @param inputPropsFile
     */
	private static void setPropsFile(String inputPropsFile) {
		// The names are compared by reference. A different String object makes the cached bundle
		// be dropped, and it reloads on the next lookup. Passing the same object keeps the current
		// bundle.
		if (propsFile != null && propsFile != inputPropsFile) {
			errorMsgs = null;
		}
		propsFile = inputPropsFile;
	}
}
