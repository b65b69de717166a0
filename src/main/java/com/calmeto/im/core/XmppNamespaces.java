/*
 * Shared constants for XML element names and XMPP namespace URIs, grouped in nested interfaces.
 * The MUC entries are the standard multi-user chat namespace with its owner and user variants. The
 * WITH entries follow the same base, owner and user pattern under a custom base, plus info, list
 * and event variants.
 */
package com.calmeto.im.core;

public interface XmppNamespaces {

	public static interface XmppElements {
		public static final String XML_ELEMENT = "x";
		public static final String QUERY_ELEMENT = "query";
	}

	public static interface ProtocolNamespaces {
		public static final String MUC_NAMESPACE = "http://jabber.org/protocol/muc";
		public static final String MUC_OWNER_NAMESPACE = "http://jabber.org/protocol/muc#owner";
		public static final String MUC_USER_NAMESPACE = "http://jabber.org/protocol/muc#user";

		public static final String WITH_NAMESPACE = "http://im.example/protocol/with";
		public static final String WITH_OWNER_NAMESPACE = "http://im.example/protocol/with#owner";
		public static final String WITH_USER_NAMESPACE = "http://im.example/protocol/with#user";

		public static final String WITH_INFO_NAMESPACE = "http://im.example/protocol/with#info";
		public static final String WITH_LIST_NAMESPACE = "http://im.example/protocol/with#list";
		public static final String WITH_EVENT_NAMESPACE = "http://im.example/protocol/with#event";

	}

	
}
