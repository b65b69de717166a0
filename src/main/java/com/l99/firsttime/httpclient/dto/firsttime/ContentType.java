/*
 * Describes one content category stored in table t_content_type: an id, a name, a logo path, the
 * id of its parent type and a level value, all reachable through public fields or getters.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="t_content_type")
public class ContentType implements Serializable{
	/**
	 * A fixed serial version keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 7488840985655601855L;
	
	@Property(column="c_type_id")
	public int type_id;
	@Property(column="c_type_name")
	public String type_name;
	@Property(column="c_type_logo")
	public String type_logo;
	@Property(column="c_parent_type_id")
	public int parent_type_id;
	@Property(column="c_level")
	public int level;
	
	/**
	 * The only constructor requires all five values, so the class offers no empty instance to fill
	 * column by column.
	 */
	public ContentType(int type_id, String type_name, String type_logo,
			int parent_type_id, int level) {
		super();
		this.type_id = type_id;
		this.type_name = type_name;
		this.type_logo = type_logo;
		this.parent_type_id = parent_type_id;
		this.level = level;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_logo() {
		return type_logo;
	}

	public void setType_logo(String type_logo) {
		this.type_logo = type_logo;
	}

	public int getParent_type_id() {
		return parent_type_id;
	}

	public void setParent_type_id(int parent_type_id) {
		this.parent_type_id = parent_type_id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Prints all five fields, for logging.
	 */
	@Override
	public String toString() {
		return "ContentType [type_id=" + type_id + ", type_name=" + type_name
				+ ", type_logo=" + type_logo + ", parent_type_id="
				+ parent_type_id + ", level=" + level + "]";
	}

}
