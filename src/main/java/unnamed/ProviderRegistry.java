/*
 * Keeps two static registries, one for IQ providers and one for packet-extension providers, each
 * keyed by element name joined with namespace. A second provider with the same pair replaces the
 * first. init() registers two query IQ providers and three x-extension providers.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;

public class ProviderRegistry {
	private static HashMap<String, NamedIqProvider> iqProviders = new HashMap<String, NamedIqProvider>();
	private static HashMap<String, TreeExtensionProvider> extensionProviders = new HashMap<String, TreeExtensionProvider>();

	public static void addIQProvider(NamedIqProvider iqProvider) {
		if (iqProvider != null) {
			// The key has no separator; for example, element "x" with namespace "urn:a" gives
			// "xurn:a". A null provider is ignored.
			String key = iqProvider.getElementName()
					+ iqProvider.getNamespace();
			iqProviders.put(key, iqProvider);
		}
	}

	public static void addPacketExtensionProvider(
			TreeExtensionProvider extProvider) {
		if (extProvider != null) {
			String key = extProvider.getElementName()
					+ extProvider.getNamespace();
			extensionProviders.put(key, extProvider);
		}
	}

	public static Collection<NamedIqProvider> getIQProviders() {
		// This is the map's live values view, so providers added later also show up in it.
		return iqProviders.values();
	}

	public static Collection<TreeExtensionProvider> getPacketExtensionProviders() {
		return extensionProviders.values();
	}

	/**
	 * Calling init() again puts the same five keys again and replaces the earlier provider
	 * objects.
	 */
	public static synchronized void init() {
		QueryIQProvider iqp = new QueryIQProvider("http://chat.example/protocol/with#info");
		iqProviders.put(iqp.getElementName() + iqp.getNamespace(), iqp);

		iqp = new QueryIQProvider("http://chat.example/protocol/with#list");
		iqProviders.put(iqp.getElementName() + iqp.getNamespace(), iqp);

		XExtensionProvider xep = new XExtensionProvider("http://jabber.org/protocol/muc#owner");
		extensionProviders.put(xep.getElementName() + xep.getNamespace(), xep);

		xep = new XExtensionProvider("http://chat.example/protocol/with#event");
		extensionProviders.put(xep.getElementName() + xep.getNamespace(), xep);

		xep = new XExtensionProvider("http://jabber.org/protocol/muc#user");
		extensionProviders.put(xep.getElementName() + xep.getNamespace(), xep);
	}
}
