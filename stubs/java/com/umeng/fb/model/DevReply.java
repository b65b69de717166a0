/*
 * Stand-in for Umeng's feedback com.umeng.fb.model.DevReply: a developer's reply, read from its
 * JSON form ("content"); a null JSON gives a reply with no content.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DevReply extends Reply {

	public DevReply(JSONObject json) throws JSONException {
		super(json == null ? null : json.getString("content"));
	}
}
