/*
 * Serializable record of one notification, with ids, type, time, the related dashboard and
 * comment, display text and image, and the acting NYXUser. Every field is final except read_flag,
 * which can change after construction.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.httpclient.dto.nyx.NYXUser;

import java.io.Serializable;

public class Notify implements Serializable {

	/**
	 * Stores every argument as given without checks, and keeps actor by reference.
	 */
	public Notify(long feed_id, long actor_id, int type_id, long account_id,
			String create_time, boolean read_flag, long dashboard_id,
			long comment_id, int status, int dashboard_type, String title,
			String text, String image, String icon, NYXUser actor) {
		super();
		this.feed_id = feed_id;
		this.actor_id = actor_id;
		this.type_id = type_id;
		this.account_id = account_id;
		this.create_time = create_time;
		this.read_flag = read_flag;
		this.dashboard_id = dashboard_id;
		this.comment_id = comment_id;
		this.status = status;
		this.dashboard_type = dashboard_type;
		this.title = title;
		this.text = text;
		this.image = image;
		this.icon = icon;
		this.actor = actor;
	}

	private static final long serialVersionUID = 8464680581674490696L;
	
	public final long feed_id;
	public final long actor_id;
	public final int type_id;
	public final long account_id;
	public final String create_time;
	/**
	 * This is the only mutable field, so marking a notification as read does not require building
	 * a new Notify.
	 */
	public boolean read_flag;
	
	public final long dashboard_id;
	public final long comment_id;
	public final int status;
	public final int dashboard_type;
	
	public final String title;
	public final String text;
	public final String image;
	public final String icon;
	public final NYXUser actor;
}
