/*
 * Immutable, serializable record of one photo: pixel size, ids for the photo, category, dashboard
 * and account, name, description, a size, path, creation time, counters, ordering indices and four
 * boolean flags, all set once by the constructor.
 */
package com.l99.firsttime.httpclient.dto.nyx;

import java.io.Serializable;

public class Photo implements Serializable {
	
	private static final long serialVersionUID = -7598631365335174887L;

	public final int height;
	
	public final int width;
	
	public final long photo_id;

	public final long category_id;

	public final long dashboard_id;

	public final int account_id;

	public final String photo_name;

	public final String photo_desc;

	public final int photo_size;

	public final String big_path;

	public final String create_time;

	public final int notes_num;

	public final int array_id;

	public final int sort_index;

	public final boolean delete_flag;

	public final boolean comment_flag;

	public final boolean anony_flag;

	public final boolean post_flag;
	
	/**
	 * Takes height before width, and takes account_id as an int while the other ids are long;
	 * arguments are stored without checks.
	 */
	public Photo(int height, int width, long photo_id, long category_id,
			long dashboard_id, int account_id, String photo_name,
			String photo_desc, int photo_size, String big_path,
			String create_time, int notes_num, int array_id, int sort_index,
			boolean delete_flag, boolean comment_flag, boolean anony_flag,
			boolean post_flag) {
		super();
		this.height = height;
		this.width = width;
		this.photo_id = photo_id;
		this.category_id = category_id;
		this.dashboard_id = dashboard_id;
		this.account_id = account_id;
		this.photo_name = photo_name;
		this.photo_desc = photo_desc;
		this.photo_size = photo_size;
		this.big_path = big_path;
		this.create_time = create_time;
		this.notes_num = notes_num;
		this.array_id = array_id;
		this.sort_index = sort_index;
		this.delete_flag = delete_flag;
		this.comment_flag = comment_flag;
		this.anony_flag = anony_flag;
		this.post_flag = post_flag;
	}

	
}
