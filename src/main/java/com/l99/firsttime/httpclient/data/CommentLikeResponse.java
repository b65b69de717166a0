package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.util.List;

import unnamed.ResultCodes;

/**
 * Answer of comment/like/list; code 200 means success.
 */
public class CommentLikeResponse extends Response {

	public final Data data;

	public CommentLikeResponse(int code, String msg, Data data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

	public static class Data {

		/**
		 * The cursor to send back for the next page.
		 */
		public long startId;

		public List<User> users;
	}

}
