/*
 * Holds one sticker's display and lock data as public fields, serializable with a fixed version.
 * toString prints most fields, labelling imagePrefix as imagePre and unlockType as unlockFlag, and
 * leaves out type.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

public class Stickers implements Serializable {

	private static final long serialVersionUID = 1L;
	public int unlockType;//解锁类型
	public int type;//贴纸类型
	public int id;//主键ID
	public String name;//名称
	public int sort;//排序
	public String imagePrefix;//图片路径前缀
	public String showPrefix;//展示图片路径前缀
	public int lockFlag;//加锁
	
	@Override
	public String toString() {
		return "Stickers [id=" + id + ", name=" + name + ", sort=" + sort
				+ ", imagePre=" + imagePrefix + ", showPre=" + showPrefix
				+ ", lockFlag=" + lockFlag + ", unlockFlag=" + unlockType
				+ "]";
	}
	
	
}
