/*
 * Plain, non-serializable holder for one local photo's path, size and orientation; it starts
 * unselected.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

public class LocalPhoto {
	public String dir;
	public String name;
	public int width;
	public int height;
	public int orientation;
	public String path;
	public boolean isSelected = false;
	public int dirImageNum = 0;
}
