package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;

import java.util.List;

import unnamed.ResultCodes;

/**
 * Answer of with/toManageWith and with/manageWith; code 200 means success. WithChatService also
 * builds one for a group change done over XMPP.
 */
public class WithInfoResponse extends Response {

	public final int status;

	public final Data data;

	public WithInfoResponse(int code, int status, String msg, Data data) {
		super(code, msg);
		this.status = status;
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

	public static class Data {

		public String title;

		public List<WithMember> userList;
	}

}
