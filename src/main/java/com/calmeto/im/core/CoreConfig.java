/*
 * Process-wide connection settings filled in by CoreManager; the reply timeout is in milliseconds
 * and defaults to 20 seconds.
 */
package com.calmeto.im.core;

public class CoreConfig {
    static String host;
    static int port;

    static String imAccount;
    static String imPassword;
    public static String appVersion;

    public static int packetReplyTimeout = 20 * 1000;
}
