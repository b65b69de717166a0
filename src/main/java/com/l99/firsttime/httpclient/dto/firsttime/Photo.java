package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * A photo of a content: the server's id, its path and size. PhotoCache keeps the photos of the
 * cached contents, tagged with content_id.
 */
@Table(name = "t_photo")
public class Photo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * 数据库主键, apart from the server's id.
	 */
	@Id(column = "id")
	public int pid;

	@Property(column = "p_photo_id")
	public long id;

	@Property(column = "p_path")
	public String path;

	@Property(column = "p_w")
	public int w;

	@Property(column = "p_h")
	public int h;

	@Property(column = "p_content_id")
	public int content_id;

	public Photo() {
	}

	public Photo(int id, String path, int w, int h) {
		this.id = id;
		this.path = path;
		this.w = w;
		this.h = h;
	}

}
