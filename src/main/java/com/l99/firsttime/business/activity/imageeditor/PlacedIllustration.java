/*
 * Serializable record of one illustration placed on an edited image: its rotation, scale, x and y
 * position, illustration id, id and path; getAppliedSticksIds reads only id.
 */
package com.l99.firsttime.business.activity.imageeditor;

import java.io.Serializable;

/**
 * 插画信息
 * 
 */
public class PlacedIllustration implements Serializable{

	private static final long serialVersionUID = 1L;
	public float ratate;
	public float scale;
	public int x;
	public int y;
	public int illustrationId;
	public int id;
	public String path;
	@Override
	public String toString() {
        return "IllustrationInfo [ratate=" + ratate + ", scale=" + scale + ", x=" + x
                + ", y=" + y + ", illustrationId=" + illustrationId + ", id="
                + id + ", path=" + path + "]";
    }
}
