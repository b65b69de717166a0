/*
 * Int status codes: 0 for none, 1 for OK, 400 for a bad request and five two-digit codes from 10
 * to 40.
 */
package com.l99.firsttime.httpclient.contant;

public class StatusCodeConstants {

	public final static int STATUS_NONE = 0;
	public final static int STATUS_OK = 1;
	public final static int STATUS_10 = 10;
	public final static int STATUS_20 = 20;
	public final static int STATUS_21 = 21;
	public final static int STATUS_BAD_REQUEST = 400;
	public final static int STATUS_30 = 30;
	public final static int STATUS_40 = 40;

}
