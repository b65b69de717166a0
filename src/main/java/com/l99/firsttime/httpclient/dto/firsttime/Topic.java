/*
 * Holds a topic for both the afinal SQLite mapper and Java serialization, mapped to table t_tpoic.
 * Each row has two identifiers: tid is the local primary key in column id, while id holds the
 * topic id returned by the server. getNewTopic and isNewTopic use id to mark a placeholder entry
 * with the value -1 and the description TOPIC_DES_NEW, so a server id of -1 would also be read as
 * that placeholder.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 话题实体
 */
@Table(name = "t_tpoic")
public class Topic implements Serializable {

	@Transient
	private static final long serialVersionUID = 291469336629796857L;

	/**
	 * 数据库主键
	 */
	@Id(column = TOPIC_ID_INDEX)
	public int tid;

	/**
	 * 构造函数
	 */
	public Topic() {

	}

	/**
	 * 服务器返回的话题id 与 数据库的 id区分开
	 */
	@Property(column = TOPIC_ID)
	public int id;

	@Property(column = TPOIC_NAME)
	public String topicName;

	@Property(column = "t_topic_image")
	public String imagePrefix;

	@Property(column = "t_topic_sort")
	public int sort;

	@Property(column = "t_topic_size")
	public int sizeType;

	@Property(column = "t_topic_status")
	public int status;

	@Property(column = TOPIC_DES)
	public String description;

	@Property(column = OWNER_ID)
	public long ownerId;

	@Property(column = "t_visit_num")
	public int visitNum;

	@Property(column = HOT_FLAG)
	public int hotFlag;

	@Property(column = "t_create_time")
	public String createTime;

	@Property(column = "t_update_time")
	public String updateTime;

	@Transient
	public static final String HOT_FLAG = "t_hot_flag";
	@Transient
	public static final String OWNER_ID = "t_topic_owner";
	@Transient
	public static final String TPOIC_NAME = "t_topic_name";
	@Transient
	public static final String TOPIC_DES = "t_topic_description";
	@Transient
	public static final String TOPIC_ID = "topic_id";
	@Transient
	public static final String TOPIC_ID_INDEX = "id";
	/**
	 * Placeholder description and id used together by getNewTopic; isNewTopic checks only the id.
	 */
	@Transient
	public static final String TOPIC_DES_NEW = "新建话题";
	@Transient
	public static final int TOPIC_ID_NEW = -1;

	/**
	 * Builds an unsaved placeholder: id is -1, description is TOPIC_DES_NEW, and all remaining
	 * fields, tid included, keep their Java defaults of 0 or null.
	 */
	public static Topic getNewTopic() {
		Topic topic = new Topic();
		topic.id = TOPIC_ID_NEW;
		topic.description = TOPIC_DES_NEW;
		return topic;
	}

	/**
	 * Compares only the server id, so a topic with id -1 counts as new whatever its description; a
	 * null argument throws NullPointerException.
	 */
	public static boolean isNewTopic(Topic topic) {
		return TOPIC_ID_NEW == topic.id;
	}

	@Override
	public String toString() {
		return "Topic [tid=" + tid + ", id=" + id + ", topicName=" + topicName
				+ ", imagePrefix=" + imagePrefix + ", sort=" + sort
				+ ", sizeType=" + sizeType + ", status=" + status
				+ ", description=" + description + ", ownerId=" + ownerId
				+ ", visitNum=" + visitNum + ", hotFlag=" + hotFlag
				+ ", createTime=" + createTime + ", updateTime=" + updateTime
				+ "]";
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getImagePrefix() {
		return imagePrefix;
	}

	public void setImagePrefix(String imagePrefix) {
		this.imagePrefix = imagePrefix;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getSizeType() {
		return sizeType;
	}

	public void setSizeType(int sizeType) {
		this.sizeType = sizeType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public int getVisitNum() {
		return visitNum;
	}

	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}

	public int getHotFlag() {
		return hotFlag;
	}

	public void setHotFlag(int hotFlag) {
		this.hotFlag = hotFlag;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
