/*
 * Stand-in for the app's XMPP server (not the real service): its accounts. A login is the IM
 * account (the JID's local part, the user's long_no) with the password the caller registered,
 * or, once shared, a user of the HTTP stand-in's store with its auth secret.
 */
package stubserver.xmpp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;

import stubserver.Store;

/**
 * Vysper asks this store to check SASL PLAIN logins. Accounts are kept by local part, since the
 * server has one domain; the profile (account id, name, photo) fills the group info.
 */
class UserStore implements UserAuthorization, AccountManagement {

	static class Profile {
		long accountId;
		String name, path;
	}

	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final Map<String, Profile> profiles = new ConcurrentHashMap<String, Profile>();
	/** The HTTP stand-in's users, read under its lock; null until shared. */
	volatile Store store;

	void add(String account, String password, long accountId, String name, String path) {
		Profile p = new Profile();
		p.accountId = accountId;
		p.name = name;
		p.path = path;
		passwords.put(account, password);
		profiles.put(account, p);
	}

	/** An account nobody registered gets account id 0 and its account as name. */
	Profile profile(String account) {
		Profile p = profiles.get(account);
		Store.User u = p == null ? shared(account) : null;
		if (u != null) {
			p = new Profile();
			p.accountId = u.accountId;
			p.name = u.name;
			p.path = u.photoPath;
		} else if (p == null) {
			p = new Profile();
			p.name = account;
		}
		return p;
	}

	@Override
	public boolean verifyCredentials(Entity jid, String password, Object credentials) {
		return verifyCredentials(jid.getNode(), password, credentials);
	}

	@Override
	public boolean verifyCredentials(String username, String password, Object credentials) {
		String account = username == null ? null : username.split("@")[0];
		String expected = account == null ? null : passwords.get(account);
		Store.User u = expected == null ? shared(account) : null;
		if (u != null) {
			expected = u.secret;
		}
		return expected != null && expected.equals(password);
	}

	/** The store's user whose IM account this is, or null. */
	private Store.User shared(String account) {
		Store s = store;
		if (s == null || account == null) {
			return null;
		}
		synchronized (s) {
			for (Store.User u : s.users.values()) {
				if (u.imAccount().equals(account)) {
					return u;
				}
			}
		}
		return null;
	}

	@Override
	public void addUser(Entity username, String password) {
		passwords.put(username.getNode(), password);
	}

	@Override
	public void changePassword(Entity username, String password) {
		passwords.put(username.getNode(), password);
	}

	@Override
	public boolean verifyAccountExists(Entity jid) {
		return jid.getNode() != null && (passwords.containsKey(jid.getNode()) || shared(jid.getNode()) != null);
	}
}
