/*
 * Plain, non-serializable dashboard summary holding an id, title, text, image, counts, size and
 * media id; the constructor sets all nine public, mutable fields.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

public class PinDashboard {
	
	public PinDashboard(long dashboard_id, String title, String text,
			String image, int notes_num, int width, int height, long media_id,
			int editor_num) {
		super();
		this.dashboard_id = dashboard_id;
		this.title = title;
		this.text = text;
		this.image = image;
		this.notes_num = notes_num;
		this.width = width;
		this.height = height;
		this.media_id = media_id;
		this.editor_num = editor_num;
	}
	public long dashboard_id;
	public String title;
	public String text;
	public String image;
	public int notes_num;
	public int width;
	public int height;
	public long media_id;
	public int editor_num;
}
