/*
 * Six int notification type codes, each equal to the number in its name, from 10 to 130.
 */
package com.l99.firsttime.httpclient.contant;

public class NotificationTypeConstants {

	public final static int TYPE_10 = 10;
	public final static int TYPE_20 = 20;
	public final static int TYPE_110 = 110;
	public final static int TYPE_111 = 111;

	public final static int TYPE_120 = 120;
	public final static int TYPE_130 = 130;

}
