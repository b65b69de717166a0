package unnamed;

import java.io.Serializable;

/**
 * An IM user of the demo: long_no is its XMPP account, and location the password it connects with.
 */
public class UserAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	public long long_no;

	public long user_id;

	public String name;

	public String password;

	public String location;

}
