package com.l99.firsttime.business.activity.topic;

import com.l99.firsttime.business.activity.TitleBackActivity;

/**
 * 话题内容搜索
 */
public class TopicContentSearchActivity extends TitleBackActivity {

}
