/*
 * Serializable entry of the list ma in FilterTime, holding ints f, a, p, m and a FilterCity list
 * la, all set by the constructor.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.List;

public class FilterMonth implements Serializable {
	
	private static final long serialVersionUID = -2971011833353015449L;

	public int f;
	public int a;
	public int p;
	public int m;
	public List<FilterCity> la;
	
	public FilterMonth(int f,int a,int p,int m,
			List<FilterCity> la) {
		this.f = f;
		this.a = a;
		this.p = p;
		this.m = m;
		this.la = la;
	}
}
