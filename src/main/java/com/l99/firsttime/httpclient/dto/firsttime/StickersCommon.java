/*
 * Describes one sticker category row for the afinal SQLite mapper: the annotations bind fields to
 * columns of t_stickers_common, and the column names for id, type id and data are held in
 * constants.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * @desc 贴图类别(收藏，推荐等)
 */
@Table(name = "t_stickers_common")
public class StickersCommon {

	@Id(column = STICKERS_COMMON_ID)
	public int id;

	@Property(column = STICKERS_TYPE_ID)
	public int stickerTypeId;

	@Property(column = "s_type")
	public int type;

	@Property(column = "s_name")
	public String name;

	/**
	 * The parsed sticker list has no mapping annotation; the stored form of the stickers is the
	 * JSON text in data.
	 */
	public List<Stickers> stickers;

	// 存放贴图json
	@Property(column = STICKERS_DATA)
	public String data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getStickerTypeId() {
		return stickerTypeId;
	}

	public void setStickerTypeId(int stickerTypeId) {
		this.stickerTypeId = stickerTypeId;
	}

	@Transient
	public static final String STICKERS_COMMON_ID = "s_stickers_common_id";
	@Transient
	public static final String STICKERS_TYPE_ID = "s_stickers_type_id";
	@Transient
	public static final String STICKERS_DATA = "s_stickers_data";

	@Override
	public String toString() {
		return "StickersCommon [type=" + type + ", id=" + id
				+ ", stickerTypeId=" + stickerTypeId + ", name=" + name
				+ ", stickers=" + stickers + ", data=" + data + "]";
	}

}
