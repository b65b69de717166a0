package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;

import unnamed.ResultCodes;

/**
 * Answer of the device registration (d/r/01, d/r/02); code 200 means success.
 */
public class RgResponse extends Response {

	public final Data data;

	public RgResponse(int code, String msg, Data data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

	public static class Data {

		/**
		 * true when the device is registered already.
		 */
		public boolean reg;

		/**
		 * Base64 of the encrypted sid, decrypted with TUtil.decryptByT.
		 */
		public String id;
	}

}
