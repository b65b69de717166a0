/*
 * Serializable holder of ints f, a, p, y and a FilterMonth list ma, with two scans of ma for its
 * smallest and largest m.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.List;

public class FilterTime implements Serializable {

	private static final long serialVersionUID = 3673845181981819757L;

	public int f;
	public int a;
	public int p;
	public int y;
	public List<FilterMonth> ma;
	
	public FilterTime(int f,int a,int p,int y,
			List<FilterMonth> ma) {
		this.f = f;
		this.a = a;
		this.p = p;
		this.y = y;
		this.ma = ma;
	}
	
	/**
	 * Starts at Integer.MAX_VALUE and keeps the smallest m; a null or empty ma returns 0. For m
	 * values 3, 7, 5 it returns 3.
	 */
	public int getMinMonth() {
		int minM = Integer.MAX_VALUE;
		if(ma == null || ma.size() == 0) return 0;
		for(int i = 0; i < ma.size(); i++) {
			FilterMonth fm = ma.get(i);
			if(fm.m < minM) {
				minM = fm.m;
			}
		}
		return minM;
	}
	
	/**
	 * Starts at 0, so only positive m values can raise it; a null or empty ma also gives 0. For 3,
	 * 7, 5 it returns 7.
	 */
	public int getMaxMonth() {
		int maxM = 0;
		if(ma == null || ma.size() == 0) return 0;
		for(int i = 0; i < ma.size(); i++) {
			FilterMonth fm = ma.get(i);
			if(fm.m > maxM) {
				maxM = fm.m;
			}
		}
		return maxM;
	}
}
