/*
 * Carries the server address set from servercfg/pull in an IPConfigResponseData, and counts as
 * successful only on code 200.
 */
package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of servercfg/pull; code 200 means success.
 */
public class IPConfigResponse extends Response {

	public final IPConfigResponseData data;

	public IPConfigResponse(int code, String msg, IPConfigResponseData data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

}
