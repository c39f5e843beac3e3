package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

import java.awt.Image;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Settings of the main frame and its look and feel, read from uiconfig.properties beside this
 * class.
 */
public class UIConfig {
	private static Logger logger = Utils.getLogger(UIConfig.class);
	/**
	 * Must stay below logger: the constructor may log, and static fields initialize in declaration
	 * order.
	 */
	public static final UIConfig INSTANCE = new UIConfig();

	private Properties settings = new Properties();

	private UIConfig() {
		try {
			InputStream in = UIConfig.class.getResourceAsStream("uiconfig.properties");
			try {
				settings.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			logger.error("The UI settings could not be read", e);
		}
	}

	/**
	 * Installs the look and feel of the settings.
	 */
	public void configureUI() throws Exception {
		UIManager.setLookAndFeel(settings.getProperty("lookAndFeel"));
	}

	/**
	 * @return title of the main frame
	 */
	public String getTitle() {
		return settings.getProperty("title");
	}

	/**
	 * @return whether the main frame can be resized
	 */
	public boolean getResizable() {
		return Boolean.valueOf(settings.getProperty("resizable")).booleanValue();
	}

	/**
	 * @return icon of the main frame
	 */
	public Image getFrameCornerIcon() {
		return Utils.readAbsiImageIcon(settings.getProperty("frameCornerIcon")).getImage();
	}
}
