package com.l99.firsttime.httpclient.data;

import com.l99.firsttime.httpclient.dto.firsttime.WithContent;

import java.util.List;

/**
 * The "with" groups of one list page. WithContentJsonDao also keeps it as the cached JSON.
 */
public class WithResponseData {

	public List<WithContent> groups;

}
