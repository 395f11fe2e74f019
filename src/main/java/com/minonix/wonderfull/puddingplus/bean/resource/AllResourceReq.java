/*
 * Adds a baby age, as a string, to the inherited request fields. The text is stored as given and
 * is not parsed.
 */
package com.minonix.wonderfull.puddingplus.bean.resource;

import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

/**
 * Request for the resource catalogue modules for a baby age (as text).
 */
public class AllResourceReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
