/*
 * Maps one row of table t_scdb: an Id key, a string payload in scdb_data, a type value and an
 * owner id. The int constants give the type values 0, 1 and 2, and the string constants repeat the
 * type and owner column names for building lookups.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name="t_scdb")
public class ScanContentDBEntity {
	
	@Id
	public int scdb_id;
	
	@Property(column="scdb_data")
	public String scdb_data;
	
	@Property(column="scdb_type")
	public int scdb_type;
	
	/**
	 * scdb_type is a plain int, so values outside 0 to 2 are stored without complaint.
	 */
	@Transient
	public static final int TYPE_ME = 0;
	@Transient
	public static final int TYPE_FRIENDS = 1;
	@Transient
	public static final int TYPE_SCAN = 2;
	/**
	 * Both strings must match the Property column names on scdb_type and scdb_owner_id, or lookups
	 * by them miss the column.
	 */
	@Transient
	public static final String TYPE_NAME = "scdb_type";
	@Transient
	public static final String TYPE_OWNER_ID = "scdb_owner_id";
	
	@Property(column="scdb_owner_id")
	public long scdb_owner_id;
	
	public int getScdb_id() {
		return scdb_id;
	}

	public void setScdb_id(int scdb_id) {
		this.scdb_id = scdb_id;
	}

	public String getScdb_data() {
		return scdb_data;
	}

	public void setScdb_data(String scdb_data) {
		this.scdb_data = scdb_data;
	}

	public int getScdb_type() {
		return scdb_type;
	}

	public void setScdb_type(int scdb_type) {
		this.scdb_type = scdb_type;
	}

	public long getScdb_owner_id() {
		return scdb_owner_id;
	}

	public void setScdb_owner_id(int scdb_owner_id) {
		this.scdb_owner_id = scdb_owner_id;
	}

	@Override
	public String toString() {
		return "ScanContentDBEntity [scdb_id=" + scdb_id + ", scdb_data="
				+ scdb_data + ", scdb_type=" + scdb_type + ", scdb_owner_id="
				+ scdb_owner_id + "]";
	}
}
