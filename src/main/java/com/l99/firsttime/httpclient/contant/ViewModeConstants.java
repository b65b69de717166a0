/*
 * Three int view modes numbered 1 to 3.
 */
package com.l99.firsttime.httpclient.contant;

public class ViewModeConstants {

	public final static int MODE_ONE = 1;
	public final static int MODE_TWO = 2;
	public final static int MODE_THREE = 3;

}
