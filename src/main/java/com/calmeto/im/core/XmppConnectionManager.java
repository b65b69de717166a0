package com.calmeto.im.core;

import android.content.Context;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import unnamed.ErrorIQListener;
import unnamed.ErrorMessageListener;
import unnamed.IQResultListener;
import unnamed.JidUtils;
import unnamed.Logger;
import unnamed.MessageChatListener;
import unnamed.MessageGroupchatListener;
import unnamed.NamedIqProvider;
import unnamed.PresenceListener;
import unnamed.ProviderRegistry;
import unnamed.TreeExtensionProvider;

/**
 * Holds the one XMPP connection of the process. It is made on the first connect (again when
 * CoreConfig.imAccount changes), to CoreConfig.host and port (no DNS lookup) for the domain
 * JidUtils.DOMAIN, and logs in as CoreConfig.imAccount. Received packets go to ConnectionDelegate
 * through the library's listeners.
 */
public class XmppConnectionManager {
	private static XmppConnectionManager instance;

	private volatile XMPPTCPConnection connection;
	/** The account and password the connection was made for. */
	private String account, password;

	public static synchronized XmppConnectionManager getInstance() {
		if (instance == null) {
			instance = new XmppConnectionManager();
		}
		return instance;
	}

	private XmppConnectionManager() {
	}

	/**
	 * Registers the library's providers with Smack. Smack needs no context on this host.
	 */
	void init(Context context) {
		ProviderRegistry.init();
		for (NamedIqProvider iqProvider : ProviderRegistry.getIQProviders()) {
			ProviderManager.addIQProvider(iqProvider.getElementName(), iqProvider.getNamespace(), iqProvider);
		}
		for (TreeExtensionProvider extProvider : ProviderRegistry.getPacketExtensionProviders()) {
			ProviderManager.addExtensionProvider(extProvider.getElementName(), extProvider.getNamespace(), extProvider);
		}
	}

	void addIQProvider(NamedIqProvider iqProvider) {
		ProviderRegistry.addIQProvider(iqProvider);
		ProviderManager.addIQProvider(iqProvider.getElementName(), iqProvider.getNamespace(), iqProvider);
	}

	void addPacketExtensionProvider(TreeExtensionProvider extProvider) {
		ProviderRegistry.addPacketExtensionProvider(extProvider);
		ProviderManager.addExtensionProvider(extProvider.getElementName(), extProvider.getNamespace(), extProvider);
	}

	/**
	 * Connects and logs in unless that is done already. A failure is reported to the listener as
	 * reconnectionFailed and leaves the connection closed, so the next attempt starts afresh.
	 */
	synchronized void connect(ConnectionListener listener) {
		try {
			// CoreManager.init gave another account or password (a log-in as another user, a new
			// password): Smack would log a reconnected connection in again as before, so a new one is made.
			if (connection != null && (!CoreConfig.imAccount.equals(account) || !CoreConfig.imPassword.equals(password))) {
				disconnect();
				connection = null;
			}
			if (connection == null) {
				account = CoreConfig.imAccount;
				password = CoreConfig.imPassword;
				ConnectionConfiguration config = new ConnectionConfiguration(CoreConfig.host, CoreConfig.port, JidUtils.DOMAIN);
				XMPPTCPConnection conn = new XMPPTCPConnection(config);
				conn.addPacketListener(IQResultListener.getInstance(), IQResultListener.getTypeFilter());
				conn.addPacketListener(ErrorIQListener.getInstance(), ErrorIQListener.getTypeFilter());
				conn.addPacketListener(MessageChatListener.getInstance(), MessageChatListener.getTypeFilter());
				conn.addPacketListener(MessageGroupchatListener.getInstance(), MessageGroupchatListener.getTypeFilter());
				conn.addPacketListener(ErrorMessageListener.getInstance(), ErrorMessageListener.getTypeFilter());
				conn.addPacketListener(PresenceListener.getInstance(), PresenceListener.getTypeFilter());
				connection = conn;
			}
			connection.addConnectionListener(listener);
			if (!connection.isConnected()) {
				connection.connect();
			}
			if (!connection.isAuthenticated()) {
				connection.login(CoreConfig.imAccount, CoreConfig.imPassword, JidUtils.getBindResource(CoreConfig.appVersion));
			}
		} catch (Exception e) {
			Logger.e("XmppConnectionManager: connect failed", e);
			disconnect();
			listener.reconnectionFailed(e);
		}
	}

	synchronized void disconnect() {
		if (connection != null && connection.isConnected()) {
			try {
				connection.disconnect();
			} catch (SmackException.NotConnectedException e) {
				Logger.d("XmppConnectionManager: disconnect", e);
			}
		}
	}

	/**
	 * False when there is no logged-in connection or the send fails.
	 */
	boolean sendPacket(Packet packet) {
		XMPPTCPConnection conn = connection;
		if (conn == null || !conn.isConnected() || !conn.isAuthenticated()) {
			return false;
		}
		try {
			conn.sendPacket(packet);
			return true;
		} catch (SmackException.NotConnectedException e) {
			Logger.d("XmppConnectionManager: sendPacket", e);
			return false;
		}
	}

	/**
	 * Sends the IQ and waits up to timeout ms for the reply with its id. The reply also reaches the
	 * packet listeners; an error reply throws XMPPErrorException.
	 */
	void sendIQPacket(IQ packet, long timeout) throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
			SmackException.NotConnectedException {
		XMPPTCPConnection conn = connection;
		if (conn == null || !conn.isAuthenticated()) {
			throw new SmackException.NotConnectedException();
		}
		PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(packet.getPacketID()));
		try {
			conn.sendPacket(packet);
		} catch (SmackException.NotConnectedException e) {
			collector.cancel();
			throw e;
		}
		collector.nextResultOrThrow(timeout);
	}

	String getIMServer() {
		return CoreConfig.host + ":" + CoreConfig.port;
	}

	boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	/**
	 * True once a connection was made and is no longer connected.
	 */
	boolean isClosed() {
		return connection != null && !connection.isConnected();
	}
}
