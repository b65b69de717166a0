/*
 * Wraps a copied list of ScanContent items plus a count that the constructor leaves at 0.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.util.ArrayList;
import java.util.List;

public class ScanContentList {
	public static final String KEY = "com.l99.firsttimeapi.data.dto.ScanContentList";
	public List<ScanContent> mData = new ArrayList<ScanContent>();
	public int mCount;

	/**
	 * A null newData throws NullPointerException from addAll.
	 */
	public ScanContentList(List<ScanContent> newData) {
		mData.addAll(newData);
	}

}
