/*
 * Abstract, serializable base holding core dashboard fields: ids, type, title, image and content
 * text, reblog text, permission, time, location, source, flags, three User references and a link
 * list. Every field is final and set once by the constructor. Dashboard does not extend this
 * class; it declares its own copies, with account typed NYXUser there instead of User.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.List;

public abstract class DashboardBase implements Serializable {
	
	private static final long serialVersionUID = 5813855887678776340L;
	
	/**
	 * Copies each argument into the same-named field without checks. Lists and User objects are
	 * stored by reference, and the parameter reblog_flag lands in the field spelled rebolg_flag.
	 */
	public DashboardBase(long dashboard_id, long account_id, long parent_id,
			long parent_dashboard, int dashboard_type, long dashboard_data,
			String dashboard_title, String dashboard_image,
			String dashboard_content, String reblog_image,
			String reblog_content, int permission_type, String dashboard_time,
			double lat, double lng, String dashboard_tag,
			String source_client, String source_url, boolean dashboard_flag,
			boolean reblog_flag, boolean zt_flag, boolean block_flag,
			User account, User parent_account, User source_account,
			boolean hide_head, boolean like_flag, List<String> hrefs) {
		super();
		this.dashboard_id = dashboard_id;
		this.account_id = account_id;
		this.parent_id = parent_id;
		this.parent_dashboard = parent_dashboard;
		this.dashboard_type = dashboard_type;
		this.dashboard_data = dashboard_data;
		this.dashboard_title = dashboard_title;
		this.dashboard_image = dashboard_image;
		this.dashboard_content = dashboard_content;
		this.reblog_image = reblog_image;
		this.reblog_content = reblog_content;
		this.permission_type = permission_type;
		this.dashboard_time = dashboard_time;
		this.lat = lat;
		this.lng = lng;
		this.dashboard_tag = dashboard_tag;
		this.source_client = source_client;
		this.source_url = source_url;
		this.dashboard_flag = dashboard_flag;
		this.rebolg_flag = reblog_flag;
		this.zt_flag = zt_flag;
		this.block_flag = block_flag;
		this.account = account;
		this.parent_account = parent_account;
		this.source_account = source_account;
		this.hide_head = hide_head;
		this.like_flag = like_flag;
		this.hrefs = hrefs;
	}
	
	public final long dashboard_id;
	public final long account_id;
	public final long parent_id;
	public final long parent_dashboard;
	public final int dashboard_type;
	public final long dashboard_data;
	public final String dashboard_title;
	public final String dashboard_image;
	public final String dashboard_content;
	public final String reblog_image;
	public final String reblog_content;
	public final int permission_type;
	public final String dashboard_time;
	public final double lat;
	public final double lng;
	public final String dashboard_tag;
	public final String source_client;
	public final String source_url;
	
	public final boolean dashboard_flag;
	public final boolean rebolg_flag;
	public final boolean zt_flag;
	public final boolean block_flag;
	
	public final User account;
	public final User parent_account;
	public final User source_account;
	
	public final boolean hide_head;
	public final boolean like_flag;
	/**
	 * Final fixes only the reference; whoever holds the list that was passed in can still change
	 * it, and the changes show through here.
	 */
	public final List<String> hrefs;
}
