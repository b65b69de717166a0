/*
 * Serializable page of Notify items with the paging values number, page_num, now_page and limit;
 * the four ints are final, while the notifys list can be replaced.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.List;

public class MessagesResponseData implements Serializable {

	public MessagesResponseData(List<Notify> notifys, int number, int page_num,
			int now_page, int limit) {
		super();
		this.notifys = notifys;
		this.number = number;
		this.page_num = page_num;
		this.now_page = now_page;
		this.limit = limit;
	}

	public List<Notify> notifys;
	public final int number;
	public final int page_num;
	public final int now_page;
	public final int limit;
}
