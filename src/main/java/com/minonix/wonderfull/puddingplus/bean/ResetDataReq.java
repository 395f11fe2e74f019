/*
 * Request data for a password reset, adding phone, new password, validation code, pcode and lang
 * strings to the JuanReqData fields.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

public class ResetDataReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Only phone is renamed, going out under the key phonenum; the other fields use their own
     * names as keys.
     */
    @SerializedName("phonenum")
    private String phone;
    private String newpasswd;
    private String validcode;
    private String pcode;
    private String lang;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewpasswd() {
        return newpasswd;
    }

    public void setNewpasswd(String newpasswd) {
        this.newpasswd = newpasswd;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setValidcode(String validcode) {
        this.validcode = validcode;
    }
}
