package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Shows the postcard image read from a URL, sized to a given dimension.
 */
public class PostCardItem extends JLabel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param postcardUrl URL of the image
	 * @param dimension size of the postcard
	 * @param listener mouse listener of the postcard, or null
	 * @param keepAspectRatio true to fit the image inside the dimension keeping its proportions,
	 *          false to stretch it to the dimension
	 * @param login user name for HTTP basic authentication, or null
	 * @param pwd password for HTTP basic authentication
	 * @throws IOException when no image can be read from the URL
	 */
	public PostCardItem(String postcardUrl, Dimension dimension, MouseListener listener,
			boolean keepAspectRatio, String login, String pwd) throws IOException {
		BufferedImage image = readImage(postcardUrl, login, pwd);
		int width = dimension.width;
		int height = dimension.height;
		if (keepAspectRatio) {
			double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
			width = Math.max(1, (int) (image.getWidth() * scale));
			height = Math.max(1, (int) (image.getHeight() * scale));
		}
		setIcon(new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH)));
		setPreferredSize(dimension);
		setHorizontalAlignment(CENTER);
		setToolTipText(postcardUrl);
		if (listener != null) {
			addMouseListener(listener);
		}
	}

	private static BufferedImage readImage(String postcardUrl, String login, String pwd) throws IOException {
		URLConnection connection = new URL(postcardUrl).openConnection();
		if (login != null) {
			String credentials = login + ":" + (pwd == null ? "" : pwd);
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8")));
		}
		InputStream in = connection.getInputStream();
		try {
			BufferedImage image = ImageIO.read(in);
			if (image == null) {
				throw new IOException("No image could be read from " + postcardUrl);
			}
			return image;
		} finally {
			in.close();
		}
	}
}
