/*
 * Describes one module entry in a push-message response: a name, a from/to version code pair, a
 * target version name and a feature string.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessageResMudle implements Serializable {
    private String name;
    /**
     * Gson maps the snake_case keys from_vcode, to_vcode and to_vname onto these camelCase fields.
     * name and feature use their field names as keys.
     */
    @SerializedName(value = "from_vcode")
    private int fromVcode;
    @SerializedName(value = "to_vcode")
    private int toVcode;

    @SerializedName(value = "to_vname")
    private String toVname;
    private String feature;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFromVcode() {
        return fromVcode;
    }

    public void setFromVcode(int fromVcode) {
        this.fromVcode = fromVcode;
    }

    public int getToVcode() {
        return toVcode;
    }

    public void setToVcode(int toVcode) {
        this.toVcode = toVcode;
    }

    public String getToVname() {
        return toVname;
    }

    public void setToVname(String toVname) {
        this.toVname = toVname;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
