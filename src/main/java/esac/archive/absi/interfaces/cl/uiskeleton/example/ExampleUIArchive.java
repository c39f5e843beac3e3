package esac.archive.absi.interfaces.cl.uiskeleton.example;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractLoginView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.StatusBar;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.TabWindow;

import org.apache.log4j.Logger;

/**
 * Example client: a main frame whose default view is the login form. Signing in shows the user
 * in the status bar.
 */
public class ExampleUIArchive extends AbstractUIArchive {
	private static Logger logger = Utils.getLogger(ExampleUIArchive.class);
	/** Set by createViewMap, which runs inside the super constructor: no initializer here. */
	private LoginView loginView;

	public JMenuBar createMenuBar() {
		JMenuItem logout = new JMenuItem("Logout");
		logout.addActionListener(Utils.createActionListener(this, "logout", new Object[] {}));
		JMenu menu = new JMenu("File");
		menu.add(logout);
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		return bar;
	}

	/** Called by the Logout menu item. */
	public void logout(ActionEvent e) {
		doLogout();
	}

	public Component createStatusBar() {
		return new StatusBar(null);
	}

	public JToolBar createToolBar() {
		return new JToolBar();
	}

	public void createViewMap() {
		loginView = new LoginView();
		viewMap.addView(0, loginView);
	}

	public DockingWindowAdapter createDockingWindowAdapter() {
		return new DockingWindowAdapter();
	}

	public void setDefaultView(Boolean standAlone) {
		TabWindow mainTab = new TabWindow(new DockingWindow[] { loginView });
		rootWindow.setWindow(mainTab);
		setTabListeners(mainTab);
	}

	public void update(Component component) {
		logger.debug("Notified by " + component);
	}

	/** The login form; signing in shows the user in the status bar. */
	class LoginView extends AbstractLoginView {
		private static final long serialVersionUID = 1L;

		LoginView() {
			super(ExampleUIArchive.this, false);
		}

		protected void doLoginUser() {
			((StatusBar) getStatusBar()).updateStatusBar((UserTO) getPopulatedObject());
		}
	}

	/** Opens the example frame. */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ExampleUIArchive archive = new ExampleUIArchive();
				archive.getAssociatedFrame().setSize(800, 600);
				archive.getAssociatedFrame().setLocationRelativeTo(null);
			}
		});
	}
}
