/*
 * Extends the home page request with an int layout version, inheriting age and whatever the base
 * request carries.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Home page request of a Pudding PLUS: the S request plus the home page layout version.
 */
public class HomePagePlusReq extends HomePageReq {
    private static final long serialVersionUID = 1L;

    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
