package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

/**
 * The writer of a content or a comment, as the server nests it.
 */
public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	public long account_id;

	public int long_no;

	public String name;

	public String photo_path;

	/**
	 * 0 none, 1 friend request pending, 2 friends.
	 */
	public int relationship;

}
