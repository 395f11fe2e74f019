/*
 * Adds one new user name to the inherited request fields, stored exactly as set.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request to rename the user.
 */
public class UpdateUserName extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
