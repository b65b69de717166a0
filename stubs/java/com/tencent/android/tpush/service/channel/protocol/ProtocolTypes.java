/*
 * Stand-in for XG push's com.tencent.android.tpush.service.channel.protocol.ProtocolTypes, the
 * SDK's table of packet types by body class. The SDK's body classes are not part of this project,
 * so no class has a type here and each is given 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

public class ProtocolTypes {

	public static short getTypeByClass(Class<?> clazz) {
		return 0;
	}
}
