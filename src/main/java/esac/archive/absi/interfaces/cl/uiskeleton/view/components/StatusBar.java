/*
 * Builds a one-row status strip with a login label and user icon, a red error message, a progress
 * bar and a fixed logo image. The constructor stores the user and builds the layout.
 * updateStatusBar refreshes the label text and icon, and resets the login time only when a
 * different user object arrives. updateErrorMsg sets the text and tooltip and then notifies
 * observers through doNotify; isAnyError reads that text back. doStart and doStop switch the
 * active flag together with the progress bar's busy mode. rePaint rebuilds the children but keeps
 * the error text and busy state.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

//--------------------- CLASSE StatusBar ---------------------------

public class StatusBar extends AbstractObservableComponent  implements GlobalComponent{
	
	private static final long serialVersionUID = 1648182371652756568L;
	private JLabel loginStatusLabel;
	private JLabel errorMsgLabel;
	private JProgressBar progressBar;
	private boolean active = false;
	private UserTO currentUser;
	/**
	 * Set when the object is created. The constructor's first updateStatusBar call passes the same
	 * user it just stored, so that first time is not reset.
	 */
	private Date loginTime = new Date();
	private static CellConstraints cc = new CellConstraints();
	
	//------------ constructor ----------------	
	
	public StatusBar(UserTO user) {
		this.currentUser = user;
		this.initViewComponent();
	}
	
	public void initViewComponent(){
		
		// Nine columns: the components sit in columns 2, 4, 6 and 8, and the odd columns are gaps.
		// There is a single 12dlu row.
		setLayout(new FormLayout(
				"2dlu, left:pref:grow, max(pref;5dlu):grow, pref:grow, max(pref;5dlu):grow, min(pref;50dlu), 5dlu, right:pref, 2dlu",
				"12dlu"
		));
		
		this.loginStatusLabel = ComponentFactory.createLabel("");
		this.errorMsgLabel = ComponentFactory.createLabel("");
		this.errorMsgLabel.setForeground(Color.RED);
		this.progressBar = new JProgressBar(0, 100);		
		this.progressBar.setIndeterminate(false);
		
		add(loginStatusLabel, cc.xy(2, 1));
		add(errorMsgLabel, cc.xy(4, 1));
		add(progressBar, cc.xy(6, 1));
		add(ComponentFactory.createLabelWithIcon(Utils.getPathImage("statusbar-esa-logo.jpg")), cc.xy(8, 1));
		
		updateStatusBar(this.currentUser);
	}
	
	private String getTextLabel(){
		if(this.currentUser == null){
			return "Not Logged In";
		}
		
		// The time is the one at which the current user was set, so a rePaint keeps it.
		String date = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(this.loginTime);
		return MessageFormat.format("{0} has logged in at {1}", 
				this.currentUser.getUserName(),
				date);		
	}
	
	public void updateStatusBar(UserTO user){
		// Compares references, not equals. A new UserTO instance for the same person restarts the
		// clock, while the same instance passed again (as initViewComponent does during rePaint)
		// keeps it.
		if (user != this.currentUser) {
			this.loginTime = new Date();
		}
		this.currentUser = user;
		this.loginStatusLabel.setText(getTextLabel());
		updateIcon();
	}
	
	public void updateErrorMsg(String errorMsg){
		this.errorMsgLabel.setText(errorMsg);
		this.errorMsgLabel.setToolTipText(errorMsg);
		doNotify();
	}
	
	public boolean isAnyError(){
		// Any error text that Utils.isEmpty rejects counts as no error, so calling updateErrorMsg
		// with an empty message clears the error state.
		return !(Utils.isEmpty(this.errorMsgLabel.getText()));
	}
	
	private void updateIcon(){
		ImageIcon icon = Utils.readAbsiImageIcon((this.currentUser == null) ? "statusbar-user-off.png" : "statusbar-user-on.png");		
		this.loginStatusLabel.setIcon(icon);
	}
	
	
	public void showProgressBar(boolean state){
		// Indeterminate mode is the only busy indicator used here; the bar's 0 to 100 value is
		// never changed.
		this.progressBar.setIndeterminate(state);		
	}
	
	public void rePaint() {
		// Drops every child before rebuilding; otherwise a second set of components would be added
		// into the same cells. The error text and the progress state are carried over.
		String errorMsg = this.errorMsgLabel.getText();
		boolean busy = this.progressBar.isIndeterminate();
		this.removeAll();
		initViewComponent();
		this.errorMsgLabel.setText(errorMsg);
		this.errorMsgLabel.setToolTipText(errorMsg);
		showProgressBar(busy);
	}

	/**
	 * @param active the active to set
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
	
	
	//************************************************************
	//									GlobalComponent interface methods
	
	public void doStart(){
		setActive(true);
		showProgressBar(true);
	}
	
	public void doStop(){
		showProgressBar(false);
		setActive(false);
	}

	/**
	 * @return whether the status bar is active
	 */
	public boolean isActive() {
		return active; 
	}

	/**
	 * @return the this object as a Component
	 */
	public Component getComponent() {
		return this;
	}
}
