/*
 * Int codes for content types, from text 10 to location 60, plus embed 91 and a max of 100;
 * getSupportedTypes joins text, image and video into "10,20,21".
 */
package com.l99.firsttime.httpclient.contant;

public class ContentTypes {

	public final static int TYPE_TEXT = 10;
	public final static int TYPE_IMAGE = 20;
	public final static int TYPE_VIDEO = 21;
	public final static int TYPE_AUDIO = 30;
	public final static int TYPE_LINK = 40;
	public final static int TYPE_FILE = 50;
	public final static int TYPE_LOCATION = 60;

	public final static int TYPE_EMBED = 91;
	public final static int TYPE_MAX = 100;

	public static String getSupportedTypes() {
		return TYPE_TEXT + "," + TYPE_IMAGE + ","
				+ TYPE_VIDEO;
	}

}
