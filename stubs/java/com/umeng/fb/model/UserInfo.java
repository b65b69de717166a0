/*
 * Stand-in for Umeng's feedback com.umeng.fb.model.UserInfo: the user's contact details and
 * remarks, as maps that the caller fills in.
 */
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
	private Map<String, String> contact = new HashMap<String, String>();
	private Map<String, String> remark = new HashMap<String, String>();

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public Map<String, String> getRemark() {
		return remark;
	}

	public void setRemark(Map<String, String> remark) {
		this.remark = remark;
	}
}
