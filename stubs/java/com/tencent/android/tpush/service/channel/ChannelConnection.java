/*
 * Stand-in for XG push's com.tencent.android.tpush.service.channel.ChannelConnection, the SDK's
 * connection to its push server, which the project's ChannelListener names in its callbacks. There
 * is no push server, so it holds nothing.
 */
package com.tencent.android.tpush.service.channel;

public class ChannelConnection {
}
