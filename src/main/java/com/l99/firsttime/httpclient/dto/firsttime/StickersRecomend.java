/*
 * Plain holder for a named, typed group of stickers, with no database mapping.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.util.List;

/**
 * 贴图推荐类
 */
public class StickersRecomend {
	public String name;
	public int type;
	public List<Stickers> stickers;
}
