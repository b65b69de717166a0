/*
 * Keeps a copy of a user list: the constructor copies the given list into a new ArrayList, so
 * later changes to that list do not show, and getmData returns the copy.
 */
package com.l99.firsttime.httpclient.contant;

import com.l99.firsttime.httpclient.dto.nyx.NYXUser;

import java.util.ArrayList;
import java.util.List;

public class UserSearchHolder {
	
	public final static String SEARCH_LIST_CLASS_NAME = "com.l99.designer.common.contant.SearchNameDumpList";
	public final ArrayList<NYXUser> users;
	

	public UserSearchHolder(List<NYXUser>  mUserSearch){
		ArrayList<NYXUser> NewTData = new ArrayList<NYXUser>();
		NewTData.addAll(mUserSearch);
		this.users = NewTData;
		}
	
	public ArrayList<NYXUser> getmData() {
		if(users != null){
			return this.users;
		}
		return null;
	}

}
