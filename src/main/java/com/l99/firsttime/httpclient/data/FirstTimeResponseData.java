package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.Account;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;

import java.io.Serializable;
import java.util.List;

/**
 * The data object of every FirstTime answer. Each endpoint fills only its own fields: a timeline
 * fills contents and startId, content/view and content/post the content detail, photo/upload
 * photo_id, and so on. Gson matches the fields by name.
 */
public class FirstTimeResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	// timelines
	public List<ScanContent> contents;
	public long startId;

	// content detail
	public int content_id;
	public long account_id;
	public int type_id;
	public String content;
	public List<Photo> photos;
	public Account account;
	public Topic topic;
	public GroupInfo groupInfo;
	public String local_name;
	public boolean like_flag;
	public int likeNum;
	public List<User> likeAccount;
	public int notes_num;
	public int permission_type;
	public int data_flag;
	public String content_time;
	public long dashboard_id;
	public int dashboard_type;
	public long dashboard_data;
	public String dashboard_title;

	// photo/upload
	public long photo_id;

	// stickers left after content/post
	public int rest;

	// with/createWith
	public long groupId;

	/**
	 * The "with" group a content was posted in; id 0 means none.
	 */
	public static class GroupInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public long id;
	}

}
