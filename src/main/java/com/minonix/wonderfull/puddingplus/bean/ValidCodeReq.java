/*
 * Adds the fields of an SMS code request to the inherited ones: the phone number, the usage, the
 * calling code and the language. The SerializedName maps phone to the JSON key "phonenum". usage
 * is free text with no check, so a misspelt value is stored as it is.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request for an SMS validation code. usage tells what the code is for, e.g. "password" or
 * "modify-phone".
 */
public class ValidCodeReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // phone number
    @SerializedName("phonenum")
    private String phone;
    // what the code is for
    private String usage;
    // country calling code, e.g. +82
    private String pcode;
    // language
    private String lang;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
