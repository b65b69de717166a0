/*
 * Callbacks a channel uses to report, for one connection, that a structure was sent, that a reply
 * arrived for a request packet id, or that an error occurred.
 */
package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.service.channel.exception.ChannelException;

import unnamed.SerializableStruct;

/**
 * 通道监听器
 */
public interface ChannelListener {
	public void onSend(SerializableStruct p, ChannelConnection b);

	/**
	 * @param p
	 *            收到的包
	 * @param reqPacketId
	 *            请求包的packet id
	 */
	public void onReceive(SerializableStruct p, int reqPacketId, SerializableStruct s, ChannelConnection b);

	public void onError(SerializableStruct p, ChannelException e, ChannelConnection b);
}
