package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.httpclient.dto.firsttime.Account;

import java.io.Serializable;

/**
 * One entry of comment/list: a comment, a reply quoting another one, or a like.
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	public int comment_id;

	/**
	 * The writer.
	 */
	public Account account;

	/**
	 * The writer of the comment replied to, when status is 1.
	 */
	public Account replies_account;

	public String content;

	/**
	 * The text of the comment replied to.
	 */
	public String cited_content;

	public String create_time;

	/**
	 * 0 comment, 1 reply, 11 twit, 12 like.
	 */
	public int status;

}
