/*
 * Describes requests by int id: implementations say, for each id, whether to cache it, its URL,
 * and which of the method and auth byte codes declared here apply.
 */
package com.l99.firsttime.base.httpclient;

public interface IApi {
	public static final int API_INVALID 	= 0;
	public static final byte HTTP_UNKNOWN 	= 0;
	public static final byte HTTP_GET 		= 1;
	public static final byte HTTP_POST 		= 2;

	public static final byte AUTH_UNKNOWN 	= 0;
	public static final byte AUTH_NONE 		= 1;
	public static final byte AUTH_BASIC 	= 2;

	public static final int PORT_HTTP 		= 80;
	public static final int PORT_HTTPS 		= 443;


	boolean isCache(int api);
	String url(int api);
	byte type(int api);
	byte auth(int api);

}
