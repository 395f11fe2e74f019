/*
 * Serializable holder of the two addresses of an uploaded user avatar, the full image and its
 * thumbnail. Either one reads as null when it is not set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Addresses of an uploaded user avatar: the image and its thumbnail.
 */
public class UploadUserAvatarData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String img;
    private String thumb;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
