/*
 * Three int reply codes: 10, 20 and 40.
 */
package com.l99.firsttime.httpclient.contant;

public class ReplyTypeConstants {
	public final static int REPLY_A = 10;
	public final static int REPLY_B = 20;
	public final static int REPLY_C = 40;
}
