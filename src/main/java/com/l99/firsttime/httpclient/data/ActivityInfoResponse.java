package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of the activity switch (ProfileUrls 1006); code 200 means success. No caller reads its data.
 */
public class ActivityInfoResponse extends Response {

	public ActivityInfoResponse(int code, String msg) {
		super(code, msg);
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

}
