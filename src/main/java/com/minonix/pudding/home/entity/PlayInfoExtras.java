/*
 * The only link from a PlayInfoData to its PlayInfoContent. The getter returns the held object
 * itself, which is null until set.
 */
package com.minonix.pudding.home.entity;

import java.io.Serializable;

/**
 * Extra play information; holds the content being played.
 */
public class PlayInfoExtras implements Serializable {
    private static final long serialVersionUID = 1L;

    private PlayInfoContent content;

    public PlayInfoContent getContent() {
        return content;
    }

    public void setContent(PlayInfoContent content) {
        this.content = content;
    }
}
