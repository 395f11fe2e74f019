/*
 * Login request body that adds time, push id, language, phone code, wifi mac, password and phone
 * number strings to the JuanReqData fields.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

public class LoginReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    /**
     * Time is kept as a string, not a number.
     */
    private String tm; // 时间,
    private String pushid; // 推送id,
    private String lang; // 支持的语言,
    private String pcode; // 手机码,
    private String wifimac; // wifi mac,
    /**
     * Stored and returned exactly as given; nothing in this class transforms it.
     */
    private String passwd;//用户密码,
    /**
     * Gson uses the JSON key phonenum for this field, so the wire name differs from the phone
     * accessors.
     */
    @SerializedName("phonenum")
    private String phone;  //用户手机号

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getWifimac() {
        return wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }

}
