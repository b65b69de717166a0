/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAppExtendObject: app data carried
 * in a message, here the extInfo string.
 */
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
