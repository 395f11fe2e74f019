/*
 * Gathers what a phone-number change needs into one request on top of the inherited fields: the
 * user, the new number, its SMS code, the transformed password, the calling code and the language.
 * The class only stores values, so matching the code to the number it was sent to is left to
 * whoever reads the request. The SerializedName on validCode makes its JSON key "validcode";
 * changing the Java field name does not change that key.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request to change the phone number of the account.
 */
public class UpdatePhoneReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String userId;
    // new phone number
    private String newPhone;
    // SMS validation code
    @SerializedName("validcode")
    private String validCode;
    // transformed password
    private String password;
    // country calling code, e.g. +82
    private String pcode;
    // language
    private String lang;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
