/*
 * Holds one video attached to a Msg: cover image, caption and video address. It is a serializable
 * bean with no behaviour.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;

/**
 * A video attached to a message: cover image, text and video address.
 */
public class MsgVideo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String img;
    private String content;
    private String video;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
