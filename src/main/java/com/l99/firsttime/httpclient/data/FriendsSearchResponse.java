/*
 * Holds the user list returned by friend search; isSuccess checks only for code 200.
 */
package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.util.List;

import unnamed.ResultCodes;

/**
 * Answer of friend/search; code 200 means success.
 */
public class FriendsSearchResponse extends Response {

	public final Data data;

	public FriendsSearchResponse(int code, String msg, Data data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

	public static class Data {

		/**
		 * The matching users, as read from the answer's data.
		 */
		public List<User> users;
	}

}
