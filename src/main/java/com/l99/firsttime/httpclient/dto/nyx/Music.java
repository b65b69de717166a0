/*
 * Immutable, serializable record of one music entry: id, parent id, title, abstract text, link,
 * creation-time string and an int length, each fixed by the constructor and exposed as a public
 * final field.
 */
package com.l99.firsttime.httpclient.dto.nyx;

import java.io.Serializable;

public class Music implements Serializable {
	
	private static final long serialVersionUID = 859516677737623455L;

	public final int music_id;
	
	public final int parent_id;
	
	public final String title;
	
	public final String abstract_text;
	
	public final String url;
	
	public final String create_time;
	
	public final int time_length;

	public Music(int music_id, int parent_id, String title,
			String abstract_text, String url, String create_time, int time_length) {
		super();
		this.music_id = music_id;
		this.parent_id = parent_id;
		this.title = title;
		this.abstract_text = abstract_text;
		this.url = url;
		this.create_time = create_time;
		this.time_length = time_length;
	}
}
