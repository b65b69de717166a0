/*
 * Wraps a snapshot of publish drafts. The constructor copies the given list into a new ArrayList,
 * so later changes to the caller's list do not reach mData. A null list throws from addAll.
 */
package com.l99.firsttime.httpclient.contant;

import java.util.ArrayList;

public class PublisDumpList {
	public static final String	KEY	= "com.l99.firsttime.common.contant.PublisDumpList";

	public final ArrayList<PublishDump>	mData;

	public PublisDumpList(ArrayList<PublishDump> data) {
		ArrayList<PublishDump> newTData = new ArrayList<PublishDump>();
		newTData.addAll(data);
		mData = newTData;
	}
}
