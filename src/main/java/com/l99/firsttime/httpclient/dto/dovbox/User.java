package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * A user as the server sends it in lists, likes and profiles. UserDao also keeps the friends of
 * the logged-in user here, tagged with owner_id.
 */
@Table(name = "t_user")
public class User implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * 数据库主键, apart from account_id because one user can be stored for several owners.
	 */
	@Id(column = "u_id")
	public int uid;

	@Property(column = "u_account_id")
	public long account_id;

	@Property(column = "u_long_no")
	public long long_no;

	@Property(column = "u_name")
	public String name;

	@Property(column = "u_photo_path")
	public String photo_path;

	/**
	 * 0 none, 1 friend request pending, 2 friends.
	 */
	@Property(column = "u_relationship")
	public int relationship;

	@Property(column = "u_name_pinyin")
	public String name_pinyin;

	@Property(column = "u_email")
	public String email;

	@Property(column = "u_mobile_phone")
	public String mobile_phone;

	/**
	 * 2 phone not verified yet, 4 verified.
	 */
	@Property(column = "u_status")
	public int status;

	/**
	 * The account whose friend list this row belongs to; local only.
	 */
	@Property(column = "u_owner_id")
	public long owner_id;

	/**
	 * Set while a friend request of this user is being answered on screen; local only.
	 */
	@Transient
	public boolean isclicked;

	public User() {
	}

	public long getAccount_id() {
		return account_id;
	}

	public void setOwner_id(long owner_id) {
		this.owner_id = owner_id;
	}

}
