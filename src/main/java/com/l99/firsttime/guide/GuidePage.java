/*
 * Holds the serializable resource ids and button flag for one guide page, kept across fragment
 * recreation.
 */
package com.l99.firsttime.guide;

import java.io.Serializable;

public class GuidePage  implements Serializable{
	public int imageId;
	public int titleId;
	public int logId;
	public boolean showBtn=false;
}
