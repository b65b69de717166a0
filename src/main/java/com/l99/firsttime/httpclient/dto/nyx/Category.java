/*
 * Immutable, serializable category record: an id, name, description, creation-time string and two
 * int settings, each set once by the constructor and read through public final fields.
 */
package com.l99.firsttime.httpclient.dto.nyx;

import java.io.Serializable;

public class Category implements Serializable {

	private static final long serialVersionUID = 7757761758034450447L;

	public final int type_id;

	public final String type_name;

	public final String description;

	public final String create_time;
	
	public final int template;

	public final int priority;
	
	/**
	 * Stores each argument as given, with no checks, so null strings pass through.
	 */
	public Category(int type_id, String type_name, String description,
			String create_time, int template, int priority) {
		super();
		this.type_id = type_id;
		this.type_name = type_name;
		this.description = description;
		this.create_time = create_time;
		this.template = template;
		this.priority = priority;
	}
}
