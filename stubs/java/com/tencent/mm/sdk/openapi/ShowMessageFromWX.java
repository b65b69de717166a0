/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.ShowMessageFromWX: WeChat asking the
 * app to show a message shared from it.
 */
package com.tencent.mm.sdk.openapi;

public class ShowMessageFromWX {

	public static class Req extends BaseReq {
		public WXMediaMessage message;

		@Override
		public int getType() {
			return 4;
		}
	}
}
