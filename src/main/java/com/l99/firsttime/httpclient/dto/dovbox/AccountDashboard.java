/*
 * Serializable pairing of a UserFull account with its Dashboard list; the constructor stores both
 * references as passed.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.List;

public class AccountDashboard implements Serializable{
	private static final long serialVersionUID = -4224960219698435842L;

	public UserFull account;
	public List<Dashboard> dashboards;
	
	public AccountDashboard(UserFull account,List<Dashboard> dashboards) {
		this.account = account;
		this.dashboards = dashboards;
	}
}
