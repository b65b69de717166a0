/*
 * Carries the result of the with-list call. The base Response keeps code and message, and data
 * holds the page of groups parsed with them.
 */
package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of with/queryWithList; code 200 means success.
 */
public class WithResponse extends Response {

	public final WithResponseData data;

	public WithResponse(int code, String msg, WithResponseData data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

}
