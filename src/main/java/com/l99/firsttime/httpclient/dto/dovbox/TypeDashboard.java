/*
 * Immutable serializable pairing of a category id with its list of Dashboard entries, stored as
 * the given list reference.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.List;

/**
 * 分类详情
 */
public class TypeDashboard implements Serializable {
    private static final long serialVersionUID = 5994814734461464662L;

    public final int type_id;
    public final List<Dashboard> dashboards;
    public TypeDashboard(int type_id, List<Dashboard> dashboards) {
        this.type_id = type_id;
        this.dashboards = dashboards;
    }

}
