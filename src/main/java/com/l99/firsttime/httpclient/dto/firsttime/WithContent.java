/*
 * Represents a group and its stored summary for the afinal SQLite mapper, mapped to table
 * t_with_content with groupId as the primary key in column id. The member and picture lists are
 * @Transient, so only their JSON text in userListJSON and picturesJSON reaches the table; nothing
 * here converts between the two forms, so callers must fill the JSON fields before saving and
 * rebuild the lists after loading. The class is also Serializable, which carries both the lists
 * and the JSON strings.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 穿越会(会话组)
 * 
 */
@Table(name = "t_with_content")
public class WithContent implements Serializable {


	@Transient
	private static final long serialVersionUID = -3729631189155114958L;

	@Id(column = "id")
	public long groupId;

	@Property(column = "t_with_title")
	public String title;

	@Property(column = "t_with_localName")
	public String localName;

	@Property(column = "t_with_accountId")
	public long accountId;

	@Property(column = "t_with_longNo")
	public long longNo;

	/**
	 * Coordinates are stored as float here, unlike the double lat and lng of TopicContent, so
	 * copying a double value into them loses precision.
	 */
	@Property(column = "t_with_lat")
	public float lat;

	@Property(column = "t_with_lng")
	public float lng;

	@Property(column = "t_with_name")
	public String name;

	@Property(column = "t_with_path")
	public String path;

	@Property(column = "t_with_contentNums")
	public int contentNums;

	/**
	 * Times are numeric here, while Topic stores its times as strings.
	 */
	@Property(column = "t_with_createTime")
	public long createTime;

	@Property(column = "t_with_updateTime")
	public long updateTime;

	@Property(column = OWNER_ID)
	public long ownerId;

	/**
	 * Not stored: the mapper skips this list, and its persisted copy is userListJSON.
	 */
	@Transient
	public List<WithMember> userList;

	/**
	 * Not stored either; its persisted copy is picturesJSON.
	 */
	@Transient
	public List<WithPictureItem> contents;

	@Property(column = "t_user_json")
	public String userListJSON;

	@Property(column = "picture_json")
	public String picturesJSON;

	@Transient
	public static final String OWNER_ID = "t_with_owner";

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public float getLat() {
		return lat;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public float getLng() {
		return lng;
	}

	public void setLng(float lng) {
		this.lng = lng;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getContentNums() {
		return contentNums;
	}

	public void setContentNums(int contentNums) {
		this.contentNums = contentNums;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public List<WithMember> getUserList() {
		return userList;
	}

	public void setUserList(List<WithMember> userList) {
		this.userList = userList;
	}

	public List<WithPictureItem> getContents() {
		return contents;
	}

	public void setContents(List<WithPictureItem> contents) {
		this.contents = contents;
	}

	public long getLongNo() {
		return longNo;
	}

	public void setLongNo(long longNo) {
		this.longNo = longNo;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public String getUserListJSON() {
		return userListJSON;
	}

	public void setUserListJSON(String userListJSON) {
		this.userListJSON = userListJSON;
	}

	public String getPicturesJSON() {
		return picturesJSON;
	}

	public void setPicturesJSON(String picturesJSON) {
		this.picturesJSON = picturesJSON;
	}

	@Override
	public String toString() {
		// Prints both the lists and their JSON copies, so output for a large group can be long.
		return "WithContent [groupId=" + groupId + ", title=" + title
				+ ", localName=" + localName + ", accountId=" + accountId
				+ ", longNo=" + longNo + ", lat=" + lat + ", lng=" + lng
				+ ", name=" + name + ", path=" + path + ", contentNums="
				+ contentNums + ", createTime=" + createTime + ", updateTime="
				+ updateTime + ", ownerId=" + ownerId + ", userList="
				+ userList + ", contents=" + contents + ", userListJSON="
				+ userListJSON + ", picturesJSON=" + picturesJSON + "]";
	}

}
