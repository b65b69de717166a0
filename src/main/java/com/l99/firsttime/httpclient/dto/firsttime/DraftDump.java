/*
 * Stores one saved draft as a row of t_draftdump: the key column d_id, a count in num, the dump
 * string and the owning account id.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "t_draftdump")
public class DraftDump {
	@Id(column = "d_id")
	private int id;

	@Property(column = "d_num")
	private int num;

	@Property(column = "d_dump")
	private String dump;

	/**
	 * Matches the column name used on accountId; if either changes, the other must change too, or
	 * lookups by this name miss the column.
	 */
	@Transient
	public static final String ACCOUNT_ID = "d_accountId";

	@Property(column = "d_accountId")
	private long accountId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getDump() {
		return dump;
	}

	public void setDump(String dump) {
		this.dump = dump;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

}
