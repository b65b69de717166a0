/*
 * Handles a click on a push notification by reading a "link" from the notification's custom JSON,
 * mapping it to a screen, and forwarding there with the link's parameters as extras. Each branch
 * ends in finish(), so the activity only acts as a short-lived relay.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;

import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.business.activity.topic.TopicContentActivity;
import com.l99.firsttime.utils.FTPushMsgUtils;
import com.l99.firsttime.utils.FTPushMsgUtils.URIEntity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * XGHandlerActivity的描述:专门处理信鸽推送Notification点击事件的Activity
 */
public class XGHandlerActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}

		// A null result here closes the activity without navigating.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			int actionType = click.getNotificationActionType();
			// 1: notification was clicked
			if (actionType == 1) {
				String content = click.getCustomContent();
				try {
					JSONObject obj = new JSONObject(content);
					// getString throws JSONException when the key is absent, which is caught below
					// and just closes the activity.
					String link = obj.getString("link");
					URIEntity entity = FTPushMsgUtils.parseURIEntity(link);
					if (entity == null) {
						finish();
					} else {
						Intent intent = new Intent();
						// Only these four link types open a screen; any other type closes without
						// navigating.
						switch (entity.type) {
						case CONTENT:
							intent.setClass(this, FirstTimeEditActivity.class);
							break;
						case TOPIC:
							intent.setClass(this, TopicContentActivity.class);
							break;
						case PERSONALSPACE:
							intent.setClass(this, PersonalSpaceActivity.class);
							break;
						case WEBURL:
							intent.setClass(this, ShowWebPageActivity.class);
							break;
						default:finish();return;
						}
						// Each link parameter becomes a string extra under its own key.
						HashMap<String, String> params = entity.parameters;
						if (params != null && !params.isEmpty()) {
							Set<Entry<String, String>> valueSet = params.entrySet();
							for (Entry<String, String> value : valueSet) {
								intent.putExtra(value.getKey(), value.getValue());
							}
						}
						// Marks the launch as coming from a push notification.
						intent.putExtra("fromPush", true);
						
						startActivity(intent);
						finish();
					}

				} catch (JSONException e) {
					finish();
					e.printStackTrace();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

}
