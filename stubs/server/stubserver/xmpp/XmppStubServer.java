/*
 * Stand-in for the app's XMPP server (not the real service): Apache Vysper 0.7 embedded on
 * 127.0.0.1, with the accounts its caller registers (once shared, the HTTP stand-in's users too)
 * and the "With" group service of WithGroupModule. Runs in the caller's process; nothing is
 * stored on disk.
 */
package stubserver.xmpp;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.modules.roster.persistence.MemoryRosterManager;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.state.resourcebinding.ResourceRegistry;

import stubserver.Store;

/**
 * The IM library logs in as {@code <account>@DOMAIN} (unnamed.JidUtils.DOMAIN) with SASL PLAIN over
 * plain TCP, on the host and port given to CoreManager.setHostAndPort.
 */
public class XmppStubServer {
	public static final String HOST = "127.0.0.1";
	public static final String DOMAIN = "chatserver.example";

	private final UserStore users = new UserStore();
	private final WithGroupModule groups = new WithGroupModule(users);
	private XMPPServer server;
	private PlainLoopbackEndpoint endpoint;

	/** Starts on a free port; see getPort. */
	public void start() throws Exception {
		OpenStorageProviderRegistry storage = new OpenStorageProviderRegistry();
		storage.add(users);
		storage.add(new MemoryRosterManager());
		server = new XMPPServer(DOMAIN);
		server.setStorageProviderRegistry(storage);
		// start() builds an SSL context even though TLS is never offered: an empty key store will do.
		server.setTLSCertificateInfo((InputStream) null, "unused");
		endpoint = new PlainLoopbackEndpoint(HOST, 0);
		server.addEndpoint(endpoint);
		server.start();
		server.addModule(groups);
	}

	/**
	 * Shares the HTTP stand-in's store: its users log in with their IM account and auth secret
	 * (Store.User.imAccount, secret), and its groups are the ones made here (see WithGroupModule).
	 */
	public void share(Store store) {
		users.store = store;
		groups.store = store;
	}

	public int getPort() {
		return endpoint.getPort();
	}

	/** An IM account (the user's long_no as text) and its IM password. */
	public void addUser(String account, String password) {
		addUser(account, password, 0, account, null);
	}

	/** The same, with what a group's info shows of a member: account id, name and photo path. */
	public void addUser(String account, String password, long accountId, String name, String photoPath) {
		users.add(account, password, accountId, name, photoPath);
	}

	/** Whether the account is logged in: a session of it has sent its presence. */
	public boolean isOnline(String account) {
		ResourceRegistry registry = server.getServerRuntimeContext().getResourceRegistry();
		EntityImpl jid = new EntityImpl(account, DOMAIN, null);
		return !registry.getSessions(jid).isEmpty() && !registry.getAvailableResources(jid).isEmpty();
	}

	/** The groups by id, live; hold the returned map's lock while using it. */
	public Map<Long, WithGroupModule.Group> getGroups() {
		return groups.getGroups();
	}

	/** Vysper 0.7's stop leaves three thread pools running; they are ended here too. */
	public void stop() {
		if (server == null) {
			return;
		}
		server.stop();
		Object relay = server.getServerRuntimeContext().getStanzaRelay();
		shutdownPools(field(relay, "internalRelay"));
		shutdownPools(field(relay, "externalRelay"));
		shutdownPools(server.getServerRuntimeContext().getStanzaProcessor());
		server = null;
	}

	private static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	private static void shutdownPools(Object o) {
		for (Class<?> c = o == null ? null : o.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (ExecutorService.class.isAssignableFrom(f.getType())) {
					try {
						f.setAccessible(true);
						Object pool = f.get(o);
						if (pool != null) {
							((ExecutorService) pool).shutdownNow();
						}
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
