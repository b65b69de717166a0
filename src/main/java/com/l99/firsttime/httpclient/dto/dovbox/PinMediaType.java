/*
 * Describes one pin category: id, display name, color, topic and display mode, plus a mutable
 * selected flag that selection screens can toggle. S_ALL is one shared "all" entry with id
 * TYPE_ALL. It is built while the class is first loaded, and its name comes from the app's string
 * resources. So DoveboxApp.getInstance() must already be usable before any code touches this
 * class.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;

import java.io.Serializable;

/**
 * 针牌的分类
 */
public class PinMediaType implements Serializable {
    private static final long serialVersionUID = -3431887359579833999L;

    /** 图钉类型ID */
    public final int media_type_id;
    /** 图钉类型名称(首页) */
    public final String media_type_name;
    /** 图钉颜色 */
    public String media_type_color;
    /** 图钉类型话题 */
    public final String media_type_topic;
    /** 显示方式 */
    public int media_show_type;
    /** 所有类型 */
    public static final int TYPE_ALL = 0;

    public static final int TYPE_INVALID = -1;

    /**
     * A single static instance, created already selected, so calling setSelected on it changes the
     * flag for every holder of S_ALL.
     */
    public static final PinMediaType S_ALL = new PinMediaType(TYPE_ALL,
            DoveboxApp.getInstance().getString(R.string.title_toutiao),
            "#2089dc", "", true, 1);
    
    /**
     * Stays false when the five-argument constructor is used; only the six-argument one or
     * setSelected sets it.
     */
    private boolean mSelected;

    public PinMediaType(int media_type_id, String media_type_name,
            String media_type_color, String media_type_topic,
            int media_show_type) {
        this.media_type_id = media_type_id;
        this.media_type_name = media_type_name;
        this.media_type_color = media_type_color;
        this.media_type_topic = media_type_topic;
        this.media_show_type = media_show_type;
    }

    public PinMediaType(int media_type_id, String media_type_name,
            String media_type_color, String media_type_topic,
            boolean selected, int media_show_type) {
        // Delegates all field assignment to the five-argument constructor so both paths fill the
        // fields the same way, then adds the flag.
        this(media_type_id, media_type_name, media_type_color, media_type_topic, media_show_type);
        mSelected = selected;
    }

    /**
     * 是否已选中
     */
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * 设置是否已经选中
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
