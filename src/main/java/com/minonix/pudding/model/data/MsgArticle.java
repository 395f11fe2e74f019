/*
 * Holds the link, cover image address, title and summary of one article attached to a Msg. It is a
 * plain serializable bean with getters and setters and no other behaviour.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;

/**
 * A WeCha article attached to a message.
 */
public class MsgArticle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String imgurl;
    private String title;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
