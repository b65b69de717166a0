package com.l99.firsttime.httpclient.dto.firsttime;

/**
 * What the device registration (d/r/01, d/r/02) sends, as Gson JSON in Base64. sid is set for the
 * second step only.
 */
public class Identification {

	private String mac;
	private String devieId;
	private String imei;
	private double lat;
	private double lng;
	private long timestamp;
	private String sid;

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setDevieId(String devieId) {
		this.devieId = devieId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
