/*
 * Int result codes: 0 for none, 1 for OK and three more codes from 10 to 12.
 */
package com.l99.firsttime.httpclient.contant;

public final class ResultCodeConstants {

	public final static int RESULT_NONE = 0;

	public final static int RESULT_OK = 1;

	public final static int RESULT_CODE_10 = 10;

	public final static int RESULT_CODE_11 = 11;
	
	public final static int RESULT_CODE_12 = 12;

}
