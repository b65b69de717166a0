package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * A sticker category of the store; id -1 is the local "recommend" page.
 */
@Table(name = "t_stickers_type")
public class StickersType implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * 数据库主键, apart from the server's id.
	 */
	@Id(column = "id")
	public int sid;

	@Property(column = "s_type_id")
	public int id;

	@Property(column = "s_type_name")
	public String name;

}
