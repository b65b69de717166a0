/*
 * Carries the result of a notification call. The base Response keeps code and message, data
 * carries the parsed MessagesResponseData, and success depends on code alone.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of the notification list (ProfileUrls 602); code 200 means success.
 */
public class MessagesResponse extends Response {

	public final MessagesResponseData data;

	public MessagesResponse(int code, String msg, MessagesResponseData data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

}
