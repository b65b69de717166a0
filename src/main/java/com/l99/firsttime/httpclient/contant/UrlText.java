/*
 * A mutable pair of a URL string and a piece of text; both stay null until set.
 */
package com.l99.firsttime.httpclient.contant;

public final class UrlText {
    private String url;
    private CharSequence text;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
