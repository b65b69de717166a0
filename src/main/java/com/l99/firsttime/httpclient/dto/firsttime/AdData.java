/*
 * Holds one ad entry's fields as public values; toTopic converts it into a Topic carrying the same
 * ten values, copied one by one through Topic's setters.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

public class AdData implements Serializable{
	public int id;
	public String topicName;
	public String imagePrefix;
	public int sizeType;
	public int status;
	public String description;
	public int visitNum;
	public int hotFlag;
	public String createTime;
	public String updateTime;
	
	/**
	 * Builds a fresh Topic on each call, so later edits to this object's fields don't reach a
	 * Topic already returned.
	 */
	public Topic toTopic(){
		Topic topic = new Topic();
		
		topic.setId(id);
		topic.setTopicName(topicName);
		topic.setImagePrefix(imagePrefix);
		topic.setSizeType(sizeType);
		topic.setStatus(status);
		topic.setDescription(description);
		topic.setVisitNum(visitNum);
		topic.setHotFlag(hotFlag);
		topic.setCreateTime(createTime);
		topic.setUpdateTime(updateTime);
		
		return topic;
	}
}
