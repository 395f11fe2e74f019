/*
 * Holds one promotion entry of a Msg: the text to show and the page it opens. It has only getters
 * and setters.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;

/**
 * An operation (promotion) entry of a message: its text and the page it opens.
 */
public class MsgOperate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
