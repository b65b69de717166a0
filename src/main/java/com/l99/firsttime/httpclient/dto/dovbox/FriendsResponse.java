/*
 * Carries the result of a friend-list call. The base Response keeps code and message, data carries
 * the parsed FriendsResponseData, and success depends on code alone.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of friend/my and friend/request/list; code 200 means success.
 */
public class FriendsResponse extends Response {

	public final FriendsResponseData data;

	public FriendsResponse(int code, String msg, FriendsResponseData data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

}
