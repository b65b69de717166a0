/*
 * Builds and splits XMPP addresses for the fixed server domain. The resource is made once per
 * process from an app version and a random UUID, and getFullJid reuses it.
 */
package unnamed;

import android.text.TextUtils;

import com.calmeto.im.core.CoreConfig;

import java.util.UUID;

public class JidUtils {

	public static final String DOMAIN = "chatserver.example";
	public static final String MUC_DOMAIN = "@muc.chatserver.example";
	// <resource> = appname:::appversion:::android:::uuid
	public static String bindResource;

	/**
	 * Only the first call's appVersion counts; later calls return the cached string unchanged.
	 */
	public static String getBindResource(String appVersion){
		if(bindResource == null){
			bindResource = "com.example.chatapp:::"+appVersion+":::android:::"+UUID.randomUUID().toString();
		}

		return bindResource;
	}

	public static String getFullJid(String username){
		return new StringBuilder(username)
		.append("@").append(JidUtils.DOMAIN)
		.append("/").append(getBindResource(CoreConfig.appVersion)).toString();
	}

	public static String getBareJid(String username){
		return new StringBuilder(username)
		.append("@").append(JidUtils.DOMAIN).toString();
	}

	/**
	 * Returns the text before the first '@', so "user1@host/res" gives "user1". Null or empty
	 * input gives null, and a string with no '@' comes back whole.
	 */
	public static String getLocalpart(String jid){

		if(TextUtils.isEmpty(jid)){
			return null;
		} else {
			int pos = jid.indexOf("@");
			if (pos != -1) {
				return jid.substring(0, pos);
			}
		}

		return jid;
	}


}
