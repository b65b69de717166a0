package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.contant.StatusCodeConstants;
import com.l99.firsttime.httpclient.dto.dovbox.Comment;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;

import java.util.List;

/**
 * Answer of the account calls (and of comment/list). status tells the outcome: 1 done, 0 refused
 * (code then names the reason), -1 request error.
 */
public class DoveboxResponse extends Response {

	public final int status;

	public final Data data;

	public DoveboxResponse(int code, int status, String msg, Data data) {
		super(code, msg);
		this.status = status;
		this.data = data;
	}

	/**
	 * Only status 1 is a success, so a refused login or registration never reaches code that
	 * reads data.user.
	 */
	@Override
	public boolean isSuccess() {
		return status == StatusCodeConstants.STATUS_OK;
	}

	public static class Data {

		public UserFull user;

		public List<Comment> comments;
	}

}
