/*
 * Adds the uploaded image address to the inherited request fields. The value is stored as given,
 * with no check that it is set.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request to set the avatar of the user to an uploaded image.
 */
public class UpdateAvatar extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // image address
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
