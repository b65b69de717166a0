/*
 * Mutable, serializable holder of a name, a connected flag and a key, set together by the
 * constructor; NYXUser keeps a list of these.
 */
package com.l99.firsttime.httpclient.dto.nyx;

import java.io.Serializable;

public class Weibo implements Serializable{
	private static final long serialVersionUID = 4476205354699455966L;
	
	public String name;
	
	public boolean connected;
	
	public String key;
	
	public Weibo(String name, boolean connected, String key) {
		super();
		this.name = name;
		this.connected = connected;
		this.key = key;
	}
	
}
