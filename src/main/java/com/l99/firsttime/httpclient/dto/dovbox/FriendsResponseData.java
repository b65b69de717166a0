/*
 * Serializable wrapper whose constructor stores the given User list, by reference, in users.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.List;

public class FriendsResponseData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public FriendsResponseData(List<User> user) {
		this.users = user;
	}
	
	public List<User> users;
}
