package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.apache.log4j.Logger;

/**
 * Static helpers shared by the whole UI skeleton.
 */
public class Utils {

	private static Logger logger = getLogger(Utils.class);

	/** Classpath folder of the library's images. */
	private static final String IMAGES_PATH = "/esac/archive/absi/interfaces/cl/uiskeleton/images/";

	/**
	 * @param clazz the class that logs
	 * @return the log4j logger of the class
	 */
	public static Logger getLogger(Class clazz) {
		return Logger.getLogger(clazz);
	}

	/**
	 * @param object any object
	 * @return true for null, a blank String, and an empty Collection, Map or array
	 */
	public static boolean isEmpty(Object object) {
		if (object == null) {
			return true;
		}
		if (object instanceof String) {
			return ((String) object).trim().length() == 0;
		}
		if (object instanceof Collection) {
			return ((Collection) object).isEmpty();
		}
		if (object instanceof Map) {
			return ((Map) object).isEmpty();
		}
		return object.getClass().isArray() && Array.getLength(object) == 0;
	}

	/**
	 * @param s a text
	 * @return whether Integer.parseInt accepts the text
	 */
	public static boolean isParsableToInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * @param regex a regular expression
	 * @param s a text
	 * @return whether the whole text matches the expression
	 */
	public static boolean fitsPattern(String regex, String s) {
		return Pattern.matches(regex, s);
	}

	/**
	 * Copies every element of src into dst, starting at offset.
	 * @return dst
	 */
	public static Object[] copyArray(Object[] src, Object[] dst, int offset) {
		System.arraycopy(src, 0, dst, offset, src.length);
		return dst;
	}

	/**
	 * @param component a component
	 * @return the screen point where the component, at its preferred size, is centred on screen
	 */
	public static Point getComponentCenteredLocation(Component component) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = component.getPreferredSize();
		return new Point(Math.max(0, (screen.width - size.width) / 2),
				Math.max(0, (screen.height - size.height) / 2));
	}

	/**
	 * @param imageName file name of one of the library's images
	 * @return the classpath path of the image
	 */
	public static String getPathImage(String imageName) {
		return IMAGES_PATH + imageName;
	}

	/**
	 * @param path classpath path of an image
	 * @return the image, or null when there is none at that path
	 */
	public static ImageIcon readImageIcon(String path) {
		URL url = Utils.class.getResource(path);
		if (url == null) {
			logger.warn("Image not found: " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	/**
	 * @param imageName file name of one of the library's images
	 * @return the image
	 */
	public static ImageIcon readAbsiImageIcon(String imageName) {
		return readImageIcon(getPathImage(imageName));
	}

	/**
	 * @return a listener that calls target.methodName(ActionEvent, params...)
	 */
	public static ActionListener createActionListener(Object target, String methodName, Object[] params) {
		return (ActionListener) ProxyListener.makeProxy(target, methodName, ActionListener.class, params);
	}

	/**
	 * @return a listener that calls target.methodName(MouseEvent, params...) for every mouse event
	 */
	public static MouseListener createMouseListener(Object target, String methodName, Object[] params) {
		return (MouseListener) ProxyListener.makeProxy(target, methodName, MouseListener.class, params);
	}

	/**
	 * Makes the button call target.methodName(ActionEvent, params...) when pressed, and
	 * target.methodName(KeyEvent, params...) once for each Enter key pressed on it.
	 */
	public static void addKeyAndActionListeners(JButton button, Object target, String methodName, Object[] params) {
		button.addActionListener(createActionListener(target, methodName, params));
		final KeyListener keyListener = (KeyListener) ProxyListener.makeProxy(target, methodName,
				KeyListener.class, params);
		button.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					keyListener.keyPressed(e);
			}
		});
	}
}
