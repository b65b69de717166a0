/*
 * Holds one group image message: the posting account, content id and text, a location and the
 * image list, all as unmapped public fields.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: WithImageContent
 * @Description: 穿越会图文消息(图片列表)
 */

public class WithImageContent implements Serializable{
	private static final long serialVersionUID = 4718466891270198754L;

  public Account account;
  public int contentId;
  public String content;
  public String location;
  public List<Photo> images;
}
