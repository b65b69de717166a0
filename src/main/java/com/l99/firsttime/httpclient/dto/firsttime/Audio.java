package com.l99.firsttime.httpclient.dto.firsttime;

/**
 * represents an audio object
 */
public class Audio {
	public Audio(int id, String path, int len) {
		super();
		this.id = id;
		this.path = path;
		this.len = len;
	}
	
	/**
	 * Leaves id at 0 and localpath null.
	 */
	public Audio(String path, int len){
		super();
		this.path = path;
		this.len = len;
	}
	
	/**
	 * Note that len comes before path here, the reverse of the first constructor's order.
	 */
	public Audio(int id, int len, String path, String localpath) {
		super();
		this.id = id;
		this.len = len;
		this.path = path;
		this.localpath = localpath;
	}

	/**
	 * the unique id 
	 */
	public int id;
	/**
	 * the path of the audio
	 */
	public String path;
	/**
	 * the length of the audio object
	 */
	public int len;
	/**
	 * Set only by the four-argument constructor; null otherwise.
	 */
	public String localpath;
	@Override
	public String toString() {
		return "Audio [id=" + id + ", len=" + len + ", path=" + path
				+ ", localpath=" + localpath + "]";
	}
	
	
}
