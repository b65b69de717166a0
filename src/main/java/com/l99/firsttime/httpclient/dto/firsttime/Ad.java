package com.l99.firsttime.httpclient.dto.firsttime;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * A banner of the topic page. Type 0 shows imagePrefix and opens url; type 1 opens the topic in
 * data, which AdCache keeps as jsonData.
 */
@Table(name = "t_ad")
public class Ad {

	/**
	 * 数据库主键, apart from the server's id.
	 */
	@Id(column = "id")
	public int aid;

	@Property(column = "a_ad_id")
	public int id;

	@Property(column = "a_type")
	public int type;

	@Property(column = "a_image_prefix")
	public String imagePrefix;

	@Property(column = "a_url")
	public String url;

	@Transient
	public AdData data;

	@Property(column = "a_json_data")
	public String jsonData;

}
