/*
 * Serializable holder of the single image address of an uploaded baby avatar. It reads as null
 * until set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Address of an uploaded baby avatar.
 */
public class UploadBabyAvatarData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
