/*
 * Stand-in for XG push's com.tencent.android.tpush.service.channel.packet.PacketWriter: it frames
 * one ChannelPacket as big-endian bytes, the type and version as two bytes each and the body as a
 * four-byte length followed by its bytes.
 */
package com.tencent.android.tpush.service.channel.packet;

import java.io.ByteArrayOutputStream;

public class PacketWriter extends ByteArrayOutputStream {

	public void writeType(short type) {
		writeShort(type);
	}

	public void writeVersion(short version) {
		writeShort(version);
	}

	public void writeBody(byte[] body) {
		writeShort(body.length >>> 16);
		writeShort(body.length);
		write(body, 0, body.length);
	}

	private void writeShort(int value) {
		write(value >>> 8);
		write(value);
	}
}
