/*
 * Callback for connection outcomes; connectFailed passes FAILED_NO_NETWORK or FAILED_RECONNECT.
 */
package com.calmeto.im.core;

public interface IMConnectListener {

    public static final int FAILED_NO_NETWORK = 1;
    public static final int FAILED_RECONNECT = 2;

    void connectSuccess();

    void connectClose();

    void connectFailed(int type);
}
