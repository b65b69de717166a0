/*
 * Mutable, serializable record of one content item. It holds ids, a title, abstract text, file and
 * link paths, dimensions, an image flag and the owner's name, number and photo path, all in public
 * fields. An instance can be built in one call with every value, or created empty and filled in
 * field by field.
 */
package com.l99.firsttime.httpclient.dto.nyx;

import java.io.Serializable;

public class Content implements Serializable {
	
	private static final long serialVersionUID = 8717763220421937885L;

	public long content_id;

	public long dashboard_id;

	public long account_id;

	public int type;

	public long data_id;

	public String title;

	public String abstract_text;

	public String file_path;

	public String url;

	public int type_id;

	public int source;

	public String create_time;

	public int priority;
	
	public String icon;
	
	public int height;
	
	public int width;
	
	public boolean imageFlag;
	
	public long long_no;
	
	public String name;
	
	public String photo_path;

	/**
	 * Parameters follow the field order, so height comes before width and the two are easy to swap
	 * by mistake.
	 */
	public Content(long content_id, long dashboard_id, long account_id,
			int type, long data_id, String title, String abstract_text,
			String file_path, String url, int type_id, int source,
			String create_time, int priority, String icon, int height, int width, boolean imageFlag, long long_no, String name, String photo_path) {
		super();
		this.content_id = content_id;
		this.dashboard_id = dashboard_id;
		this.account_id = account_id;
		this.type = type;
		this.data_id = data_id;
		this.title = title;
		this.abstract_text = abstract_text;
		this.file_path = file_path;
		this.url = url;
		this.type_id = type_id;
		this.source = source;
		this.create_time = create_time;
		this.priority = priority;
		this.icon = icon;
		this.height = height;
		this.width = width;
		
		this.imageFlag = imageFlag;
		this.long_no = long_no;
		this.name = name;
		this.photo_path = photo_path;
	}
	
	/**
	 * Leaves every field at its Java default: 0, false or null.
	 */
	public Content() {
		super();
	}
	
}
