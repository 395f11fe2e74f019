/*
 * Describes one installed module to the update check with a name, a readable version and a numeric
 * version.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One installed module in an update check: package name, version name and version code.
 */
public class CheckUpdateModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String vname;
    /**
     * Integer version code beside the text vname; the two are set separately, and nothing here
     * keeps them in step.
     */
    private int vcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }
}
