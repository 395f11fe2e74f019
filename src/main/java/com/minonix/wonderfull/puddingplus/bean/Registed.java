/*
 * Holds one boolean flag, registed, which is false until set; serialVersionUID is pinned at 1.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

public class Registed implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean registed;

    public boolean isRegisted() {
        return registed;
    }

    public void setRegisted(boolean registed) {
        this.registed = registed;
    }

}
