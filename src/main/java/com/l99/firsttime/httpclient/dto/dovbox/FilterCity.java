/*
 * Serializable entry of the list la in FilterMonth, holding ints f, a, p, string n, and floats lng
 * and lat, all set by the constructor.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;

public class FilterCity implements Serializable{

	private static final long serialVersionUID = 2081456766547791775L;

	public int f;
	public int a;
	public int p;
	public String n;
	public float lng;
	public float lat;
	
	public FilterCity(int f,int a,int p,String n,
			float lng,float lat) {
		this.f = f;
		this.a = a;
		this.p = p;
		this.n = n;
		this.lng = lng;
		this.lat = lat;
	}
}
