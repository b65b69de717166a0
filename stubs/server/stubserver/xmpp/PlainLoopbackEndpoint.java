/*
 * Stand-in for the app's XMPP server (not the real service): its client port. Plain TCP on
 * 127.0.0.1, as the IM library connects without TLS to a host and port it is given.
 */
package stubserver.xmpp;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.apache.vysper.xmpp.stanza.XMPPCoreStanza;

/**
 * Like Vysper's TCPEndpoint, but bound to one address (port 0 = a free one), and
 * (a) each session counts as encrypted from the start, so SASL PLAIN is offered on the plain socket
 *     (Vysper 0.7 otherwise insists on STARTTLS first);
 * (b) once logged in, a client's stanza gets the session's own JID as its from: the library writes a
 *     resource of its own making there, while the server bound another one.
 */
class PlainLoopbackEndpoint implements Endpoint {
	private final String host;
	private final int requestedPort;
	private ServerRuntimeContext ctx;
	private NioSocketAcceptor acceptor;

	PlainLoopbackEndpoint(String host, int port) {
		this.host = host;
		this.requestedPort = port;
	}

	@Override
	public void setServerRuntimeContext(ServerRuntimeContext ctx) {
		this.ctx = ctx;
	}

	int getPort() {
		return acceptor.getLocalAddress().getPort();
	}

	@Override
	public void start() throws IOException {
		NioSocketAcceptor a = new NioSocketAcceptor();
		DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
		chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
		a.setFilterChainBuilder(chain);
		XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
			@Override
			public void sessionCreated(IoSession ioSession) throws Exception {
				super.sessionCreated(ioSession);
				((SessionStateHolder) ioSession.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER)).setState(SessionState.ENCRYPTED);
			}

			@Override
			public void messageReceived(IoSession ioSession, Object message) throws Exception {
				SessionContext session = (SessionContext) ioSession.getAttribute(ATTRIBUTE_VYSPER_SESSION);
				if (message instanceof Stanza && XMPPCoreStanza.getWrapper((Stanza) message) != null && session != null
						&& session.getState() == SessionState.AUTHENTICATED) {
					String resource = ctx.getResourceRegistry().getUniqueResourceForSession(session);
					if (resource != null) {
						message = StanzaBuilder.createForwardStanza((Stanza) message,
								new EntityImpl(session.getInitiatingEntity(), resource), null);
					}
				}
				super.messageReceived(ioSession, message);
			}
		};
		handler.setServerRuntimeContext(ctx);
		a.setHandler(handler);
		a.setReuseAddress(true);
		a.bind(new InetSocketAddress(host, requestedPort));
		acceptor = a;
	}

	@Override
	public void stop() {
		if (acceptor != null) {
			acceptor.unbind();
			acceptor.dispose();
		}
	}
}
