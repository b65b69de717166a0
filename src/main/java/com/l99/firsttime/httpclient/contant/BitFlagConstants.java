/*
 * Defines three single-bit int flags (1, 2, 4) that can be OR-combined.
 */
package com.l99.firsttime.httpclient.contant;

public class BitFlagConstants {
	
	public final static int FLAG_ONE  = 1 << 0;
	public final static int FLAG_TWO  = 1 << 1;
	public final static int FLAG_FOUR = 1 << 2;

}
