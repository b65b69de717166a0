package com.l99.firsttime.httpclient.urlwidget;

/**
 * Both are directory prefixes ending in a slash, so append a file name.
 */
public class DoveboxMediaType {
	
	public static final String URL_Media_100 = "http://static.picshare.example/skin/theme/images/register/media/100x100/";
	
	public static final String URL_Media_50 = "http://static.picshare.example/skin/theme/images/register/media/50x50/";		
}
