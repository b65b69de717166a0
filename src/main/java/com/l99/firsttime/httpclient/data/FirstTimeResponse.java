package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;

import java.io.Serializable;

import unnamed.ResultCodes;

/**
 * Answer of the FirstTime API (content, comments, upload, "with" contents): code 200 means
 * success, any other code is a refusal whose msg is shown.
 */
public class FirstTimeResponse extends Response implements Serializable {

	private static final long serialVersionUID = 1L;

	public final FirstTimeResponseData data;

	public FirstTimeResponse(int code, String msg, FirstTimeResponseData data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

}
