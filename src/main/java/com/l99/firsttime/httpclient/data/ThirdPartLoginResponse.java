package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;

import unnamed.ResultCodes;

/**
 * Answer of third/sdk/login; code 200 means success, and data.user is then the logged-in user.
 */
public class ThirdPartLoginResponse extends Response {

	public final Data data;

	public ThirdPartLoginResponse(int code, String msg, Data data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

	public UserFull getUserFull() {
		return data == null ? null : data.user;
	}

	public static class Data {

		public UserFull user;
	}

}
