package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of friend/add/v2 and friend/del; code 200 means success.
 */
public class AddFriendResponse extends Response {

	public final Data data;

	public AddFriendResponse(int code, String msg, Data data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

	public static class Data {

		/**
		 * 0 none, 1 request pending, 2 friends (the same values as User.relationship).
		 */
		public int friend_flag;
	}

}
