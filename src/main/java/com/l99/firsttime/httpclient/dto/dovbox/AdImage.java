/*
 * Serializable holder for three URL strings: the no-argument constructor leaves image_url,
 * rimage_url and app_url null, and the other constructor sets all three.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;

public class AdImage implements Serializable{
	private static final long serialVersionUID = -7591472596947418869L;
	
	public AdImage(){}
	
	public AdImage(String image_url,String rimage_url,String app_url){
		this.image_url = image_url;
		this.rimage_url = rimage_url;
		this.app_url = app_url;
	}
	
	public String image_url;
	public String rimage_url;
	public String app_url;
}
