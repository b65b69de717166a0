/*
 * Int switch values: 1 for on, 0 for off.
 */
package com.l99.firsttime.httpclient.contant;

public class ToggleConstants {

	public final static int ON = 1;
	public final static int OFF = 0;

}
