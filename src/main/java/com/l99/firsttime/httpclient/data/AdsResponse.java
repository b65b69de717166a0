package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of ads/list; code 200 means success. No caller reads its data.
 */
public class AdsResponse extends Response {

	public AdsResponse(int code, String msg) {
		super(code, msg);
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

}
