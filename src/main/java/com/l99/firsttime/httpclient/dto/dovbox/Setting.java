/*
 * Immutable serializable settings snapshot: a push setting string, media editor id, status and app
 * flag, a template id and an image path. All values are fixed at construction.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;

/**
 * 设置的实体类
 */
public class Setting implements Serializable {
    private static final long serialVersionUID = 4952340380018964434L;

    public final String push_set;

    public final int media_editor_id;

    public final int media_editor_status;

    public final boolean media_editor_app;

    public final int template_id;

    public final String mobile_space_img;

    /**
     * Stores each argument as given, with no validation, so null strings pass straight through.
     */
    public Setting(String push_set, int media_editor_id, int media_editor_status, boolean media_editor_app, int template_id, String mobile_space_img) {
        super();
        this.push_set = push_set;
        this.media_editor_id = media_editor_id;
        this.media_editor_status = media_editor_status;
        this.media_editor_app = media_editor_app;
        this.template_id = template_id;
        this.mobile_space_img = mobile_space_img;
    }
}
