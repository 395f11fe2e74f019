/*
 * Extends JuanReqData with the invitee phone number, its area code and the invitation language,
 * all as strings.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Invites the owner of phone to the master in mainctl; pcode is the area code, lang the
 * language of the invitation text.
 */
public class InviteUser extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String phone;
    /**
     * Text, so leading zeros or a plus sign in the code are kept as given.
     */
    private String pcode;
    private String lang;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
