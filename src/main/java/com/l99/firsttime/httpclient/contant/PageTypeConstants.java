/*
 * Three int page codes, numbered 0 to 2.
 */
package com.l99.firsttime.httpclient.contant;

public class PageTypeConstants {

	public final static int PAGE_ZERO = 0;
	public final static int PAGE_ONE = 1;
	public final static int PAGE_TWO = 2;

}
