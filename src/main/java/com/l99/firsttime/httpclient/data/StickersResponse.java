/*
 * Carries the sticker data of the sticker calls: the remaining count, the sticker types, and the
 * recommend and detail lists. Success is only code 200.
 */
package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.firsttime.StickersCommon;
import com.l99.firsttime.httpclient.dto.firsttime.StickersType;

import java.util.List;

import unnamed.ResultCodes;

/**
 * Answer of the sticker calls; code 200 means success.
 */
public class StickersResponse extends Response {

	public final Data data;

	public StickersResponse(int code, String msg, Data data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		return code == ResultCodes.HTTP_OK;
	}

	public static class Data {

		/**
		 * Stickers the user may still use.
		 */
		public int rest;

		/**
		 * The type list, with recommend and detail holding the stickers themselves as
		 * StickersCommon.
		 */
		public List<StickersType> stickerTypes;

		public List<StickersCommon> recommend;

		public List<StickersCommon> detail;
	}

}
