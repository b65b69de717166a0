/*
 * Carries one posted piece of topic content with its photos, location, like state and accounts, as
 * plain public fields with no database mapping. Because the class is Serializable, serializing an
 * instance also writes its Topic, Account, Photo and ContentType values, so each non-null one must
 * be serializable as well.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;
import java.util.List;

/**
 * 话题内容
 */
public class TopicContent implements Serializable {
	private static final long serialVersionUID = 1L;
	public String client;
	public int content_id;
	public List<Photo> photos;
	public String tags;
	public String content;
	// 服务端返回的时间格式字符串
	public String content_time;
	// 本地格式化后的时间
	public String create_time;
	public double lat;
	public double lng;
	public long dashboard_data;
	public int dashboard_type;
	public long dashboard_id;
	public ContentType content_type;
	public int notes_num;
	// 是否可见0=公开
	public int permission_type;
	public String local_name;
	public int data_flag;
	// 话题信息
	public Topic topic;
	public int likeNum;
	// 点赞状态
	public boolean like_flag;
	public Account account;
	public List<Account> lineAccount;
	public long account_id;
}
