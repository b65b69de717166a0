/*
 * Describes a video by id, path, duration, size, logo, local path and screenshot; the four
 * constructors fill progressively more of these fields and leave the rest at 0 or null.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * changing members can make earlier serialized videos unreadable.
 */
@SuppressWarnings("serial")
public class Video implements Serializable {

	/**
	 * 构造函数
	 */
	public Video(int id, String path, int len) {
		super();
		this.id = id;
		this.path = path;
		this.len = len;
	}

	/**
	 * Leaves id, w and h at 0 and the three remaining string fields null.
	 */
	public Video(String path, int len) {
		super();
		this.path = path;
		this.len = len;
	}

	public Video(int id, String path, int len, int w, int h) {
		super();
		this.id = id;
		this.path = path;
		this.len = len;
		this.w = w;
		this.h = h;
	}

	public Video(int id, String path, int len, int w, int h, String logo,
			String localpath, String videoScreenShot) {
		super();
		this.id = id;
		this.path = path;
		this.len = len;
		this.w = w;
		this.h = h;
		this.logo = logo;
		this.localpath = localpath;
		this.videoScreenShot = videoScreenShot;
	}

	/**
	 * 唯一标识
	 */
	public int id;

	/**
	 * 视频路径
	 */
	public String path;

	/**
	 * 视频时长
	 */
	public int len;

	/**
	 * 视频宽度
	 */
	public int w;

	/**
	 * 视频的高度
	 */
	public int h;

	/**
	 * 视频logo
	 */
	public String logo;

	public String localpath;

	public String videoScreenShot;

	@Override
	public String toString() {
		return "Video [id=" + id + ", path=" + path + ", len=" + len + ", w="
				+ w + ", h=" + h + ", logo=" + logo + ", localpath="
				+ localpath + ", videoScreenShot=" + videoScreenShot + "]";
	}
}
