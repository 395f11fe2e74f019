/*
 * Holds one campaign image with its pixel size and two possible targets, a native page and a web
 * url, as plain fields. Nothing here chooses between them or checks that width and height are
 * positive.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One operation (campaign) image: size in pixels, picture url, the native page it opens, or
 * otherwise the web page url.
 */
public class HomePageOperateImg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pic;
    private int width;
    private int height;
    private String url;
    /**
     * Typed as OperationType and null when no native page is set.
     */
    private OperationType nativePage;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public OperationType getNativePage() {
        return nativePage;
    }

    public void setNativePage(OperationType nativePage) {
        this.nativePage = nativePage;
    }
}
