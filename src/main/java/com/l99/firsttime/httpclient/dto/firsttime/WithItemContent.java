/*
 * Holds one group text message: server id, author, text, location, message count, time and image
 * path strings.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * @ClassName: WithItemContent
 * @Description: 穿越会文字消息(列表)
 */

public class WithItemContent implements Serializable{

	private static final long serialVersionUID = 8077959629358705838L;
	
  public int id;  //服务端返回id
  public long accountId;
  /**
   * Carries the mapper's exclusion annotation, although the class itself declares no table.
   */
  @Transient
  public User user;
  public int withContentId;
  public String content;
  public String location;
  public int msgCount;
  public String time;
  public List<String> images;

}
