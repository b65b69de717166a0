/*
 * Hosts the topic search screen and turns the user's choice into either navigation or a returned
 * result. onCreate reads the caller tag from the "comeFrom" extra and puts a TopicSearchFragment
 * into the content area, and that fragment later calls one of the three pass methods. Each pass
 * method funnels into dispatchResult. When the tag is "topicMain" it opens the topic page;
 * otherwise it packs the choice into result extras, sets OK or CANCELED, and finishes.
 */
package com.l99.firsttime.business.activity.topic;

import android.content.Intent;
import android.os.Bundle;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.TitleBackActivity;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;
import com.l99.firsttime.support.Start;

public class TopicSearchActivity extends TitleBackActivity {

	public static final String EXTRA_IS_NEW = "ttn";
	public static final String EXTRA_TOPIC_NAME = "t_name";
	public static final String EXTRA_TOPIC_ID = "t_id";

	private String comeFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays null when the extra is absent, which sends every choice down the result path.
		comeFrom = getIntent().getStringExtra("comeFrom");
		getSupportFragmentManager().beginTransaction()
		.replace(android.R.id.content, new TopicSearchFragment()).commit();
	}

	public void passTopicSelected(Topic topic) {
		dispatchResult(false, String.valueOf(topic.id), topic.topicName, false,
				topic);
	}

	public void passTopicSelectedNew(Topic t) {
		dispatchResult(true, null, t.topicName, false, t);
	}

	public void passNullAndCanceled() {
		dispatchResult(false, null, null, true, null);
	}

	private void dispatchResult(boolean isNew, String topicId,
			String topicName, boolean isCanceled, Topic topic) {
		if ("topicMain".equals(comeFrom)) {
			openTopicContent(topic, topicName, topicId, isNew);
		} else {
			// 声明Intent数据，并将返回值传给前一个Activiy
			Intent data = new Intent();

			if (!isCanceled) {
				data.putExtra(EXTRA_IS_NEW, isNew);
				if (null != topic) {
					data.putExtra("topic", topic);
				}
				// A new topic has no server id yet, so only existing topics carry EXTRA_TOPIC_ID.
				if (!isNew) {
					data.putExtra(EXTRA_TOPIC_ID, topicId);
				}
				data.putExtra(EXTRA_TOPIC_NAME, topicName);

				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED, data);
			}
			finish();
		}

	}

	/**
	 * A null topic, which is what the cancel path passes, just closes the screen. A new topic has
	 * its description blanked before it is passed on.
	 */
	private void openTopicContent(Topic topic, String topicName,
			String topicId, boolean isNewTopic) {
		Bundle bundleNew = new Bundle();
		if (null != topic && Topic.isNewTopic(topic)) {
			topic.description = "";
		} else if (topic == null) {
			finish();
			return;
		}
		bundleNew.putSerializable("topic", topic);
		Start.start(this, TopicContentActivity.class, bundleNew,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
}
