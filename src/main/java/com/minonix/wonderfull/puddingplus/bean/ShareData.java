/*
 * Serializable holder for the three strings of a share page. Nothing is derived or checked: each
 * getter returns what was last set, and a field never set reads as null, so callers must allow for
 * a missing title or description.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Share page the server built for a picture or video: its address, title and description.
 */
public class ShareData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String desc;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
