/*
 * Serializable value holder for one achievement, filled through its constructor; its public fields
 * can still be changed afterwards.
 */
package unnamed;

import java.io.Serializable;

/**
 * 成就实体
 */
public class Achievement implements Serializable {

	private static final long serialVersionUID = -370503754426073910L;
	/**
	 * 成就id
	 **/
	public String aid;
	/**
	 * 成就logourl
	 **/
	public String logourl;
	/**
	 * 成就名
	 **/
	public String name;
	/**
	 * 成就获取时间
	 **/
	public String time;

	public Achievement(String aid, String logourl, String name, String time) {
		super();
		this.aid = aid;
		this.logourl = logourl;
		this.name = name;
		this.time = time;
	}

}
