/*
 * Carries the result of a topic call. The base Response keeps the code and message. data holds
 * whichever parts a call fills: one topic with its contents, a topic list, the index lists or the
 * ads.
 */
package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.firsttime.Ad;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;
import com.l99.firsttime.httpclient.dto.firsttime.TopicContent;

import java.util.List;

import unnamed.ResultCodes;

/**
 * Answer of the topic calls; code 200 means success.
 */
public class TopicResponse extends Response {

	public final Data data;

	public TopicResponse(int code, String msg, Data data) {
		super(code, msg);
		this.data = data;
	}

	@Override
	public boolean isSuccess() {
		// Success depends on code alone. data may still be null here, so callers check it before
		// reading its fields.
		return code == ResultCodes.HTTP_OK;
	}

	public static class Data {

		public Topic topic;

		public List<TopicContent> contents;

		public int startId;

		public List<Topic> topicList;

		/**
		 * topic/index: the recommended and the hot topics.
		 */
		public TopicList topicResponse;

		public TopicList hotTopicResponse;

		public List<Ad> adsList;
	}

	/**
	 * Nests a list one level deep, so topicResponse and hotTopicResponse each carry their topics
	 * inside it.
	 */
	public static class TopicList {

		public List<Topic> topicList;
	}

}
