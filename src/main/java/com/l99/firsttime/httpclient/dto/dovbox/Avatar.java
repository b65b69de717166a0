/*
 * Serializable, immutable record of one avatar: every field is final and set once by the only
 * constructor, so a changed value means building a new Avatar.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;

public class Avatar implements Serializable {

	private static final long serialVersionUID = 1415805948450184664L;

	public final long avatars_id;
	public final long account_id;
	public final String avatars_path;
	public final String create_time;
	public final float price;
	public final long owner_id;
	public final boolean is_buy;
	public final float old_price;
	public final boolean marking;
	public final boolean ask_flag;
	public final boolean is_like;
	public final int notes_num;
	public final boolean main_flag;
	public final boolean default_flag;
	

	/**
	 * Copies each of the fourteen arguments into the field of the same name without checks, so a
	 * null avatars_path or create_time is kept as null.
	 */
	public Avatar(long avatars_id, long account_id, String avatars_path,
			String create_time, float price, long owner_id, boolean is_buy,
			float old_price, boolean marking, boolean ask_flag,
			boolean is_like, int notes_num, boolean main_flag,
			boolean default_flag) {
		super();
		this.avatars_id = avatars_id;
		this.account_id = account_id;
		this.avatars_path = avatars_path;
		this.create_time = create_time;
		this.price = price;
		this.owner_id = owner_id;
		this.is_buy = is_buy;
		this.old_price = old_price;
		this.marking = marking;
		this.ask_flag = ask_flag;
		this.is_like = is_like;
		this.notes_num = notes_num;
		this.main_flag = main_flag;
		this.default_flag = default_flag;
		
	}
}
