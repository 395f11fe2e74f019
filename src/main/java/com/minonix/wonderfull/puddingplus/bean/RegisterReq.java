/*
 * Request data that adds registration fields on top of JuanReqData, all kept as Strings and filled
 * through setters.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request to register an account with a phone number and an SMS validation code.
 */
public class RegisterReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // phone number
    @SerializedName("phonenum")
    private String phone;
    // user name
    private String name;
    // transformed password
    private String passwd;
    // SMS validation code
    @SerializedName("validcode")
    private String validCode;
    // time in milliseconds
    private String tm;
    // country calling code, e.g. +82
    private String pcode;
    // language
    private String lang;
    // push id
    private String pushid;

    /**
     * The Gson SerializedName annotations send phone and validCode under the JSON keys phonenum
     * and validcode. Renaming these Java fields leaves the keys unchanged, while the other fields
     * go out under their own names.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPasswd() {
        return passwd;
    }

    /**
     * Stored exactly as passed; the transformation happens before setPasswd is called, not here.
     */
    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    /**
     * A String even though it holds milliseconds, so the caller turns the number into text before
     * setting it.
     */
    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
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

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }
}
