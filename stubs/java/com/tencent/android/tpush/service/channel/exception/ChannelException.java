/*
 * Stand-in for XG push's com.tencent.android.tpush.service.channel.exception.ChannelException:
 * the error a ChannelListener is told of.
 */
package com.tencent.android.tpush.service.channel.exception;

public class ChannelException extends Exception {
	private static final long serialVersionUID = 1L;
}
