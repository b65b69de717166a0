/*
 * A plain bean holding an illustration's key, display name and resource id. resId stays 0, and key
 * and name stay null, until their setters run.
 */
package com.l99.firsttime.thirdparty.imageeditor.bean;

/**
 * 插图选择项: one entry of the illustration picker.
 */
public class IllustrationInfo {

    private String key;
    private String name;
    private int resId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
