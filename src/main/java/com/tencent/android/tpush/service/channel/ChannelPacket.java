/*
 * Wraps a serializable structure with a protocol type and a listener for sending over the channel.
 * write emits the type and a version, and for non-heartbeat types also the body, serialized as
 * UTF-8. Packet ids come from one static counter shared by all instances.
 */
package com.tencent.android.tpush.service.channel;

import java.util.Random;

import com.tencent.android.tpush.service.channel.packet.PacketWriter;
import com.tencent.android.tpush.service.channel.protocol.ProtocolTypes;

import unnamed.SerializableStruct;
import unnamed.StructOutputStream;

/**
 * 通道包对象
 */
public class ChannelPacket {
	/**
	 * The counter starts at a random value and is shared, so successive nextPacketId calls on any
	 * packets rise by one; past Integer.MAX_VALUE it wraps to negative.
	 */
	private static int sequence = new Random().nextInt();
	private short type;
	private int packetId = 0;
	// 第一次发送的时间
	public long firstSentTime = Long.MAX_VALUE;
	// 最后发送的时间
	public long lastSentTime = Long.MAX_VALUE;
	public SerializableStruct body = null;
	public ChannelListener listener;

	public ChannelPacket(SerializableStruct p, ChannelListener l) {
		// p must be non-null, since getClass on null throws.
		type = ProtocolTypes.getTypeByClass(p.getClass());
		body = p;
		listener = l;
	}

	public ChannelPacket(short type, SerializableStruct p, ChannelListener l) {
		this.type = type;
		body = p;
		listener = l;
	}

	public void write(PacketWriter pw) {
		pw.writeType(type);
		// Only the low 7 bits choose the case, so a type of 0x87 is handled like 7: version 20 and
		// no body written.
		switch (type & 0x7f) {
			// 心跳包
			case 7:
				pw.writeVersion((short) 20);
				break;
			default:
				pw.writeVersion((short) 1);
				StructOutputStream jw = new StructOutputStream();
				jw.setServerEncoding("UTF-8");
				// body is dereferenced here, so a non-heartbeat packet built with a null body
				// throws.
				body.writeTo(jw) ;
				pw.writeBody(jw.toByteArray());
				break;
		}
	}

	public boolean isHeartbeat() {
		return (type & 0x7f) == 7;
	}

	public int nextPacketId() {
		return packetId = ++sequence;
	}

	public int getPacketId() {
		return packetId;
	}

	@Override
	public String toString() {
		return body == null ? "null" : body.getClass().getSimpleName() + ":"
				+ body + ", " + listener;
	}
}
