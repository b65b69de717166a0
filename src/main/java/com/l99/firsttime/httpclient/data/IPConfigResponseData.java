package com.l99.firsttime.httpclient.data;

import java.util.List;

/**
 * Server addresses sent by servercfg/pull. The first entry of each list is the one used; version
 * decides whether the set replaces the stored one.
 */
public class IPConfigResponseData {

	public int version;

	public List<String> domainList;

	public List<String> doveboxIpList;

	public List<String> firsttimeIpList;

	public List<String> nyxIpList;

	public List<String> imIpList;

}
