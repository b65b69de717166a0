/*
 * Holds a final result code and message; the base isSuccess returns false whatever the code is.
 */
package com.l99.firsttime.base.httpclient;

public class Response {

	public final int code;
	
	public final String msg;

	public Response(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	
	public boolean isSuccess() {
		return false;
	}
	
}
