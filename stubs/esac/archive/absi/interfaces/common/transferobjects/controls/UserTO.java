/*
 * Stand-in for the archive system's transfer objects (not served by any registry): the user who
 * signs in.
 */
package esac.archive.absi.interfaces.common.transferobjects.controls;

/**
 * The user of the archive client.
 */
public class UserTO {

	private String userName;

	private String password;

	/**
	 * @return the user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
}
