/*
 * Request bean extending JuanReqData with a single phone field.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Asks whether a phone number is already registered (action user/isregist).
 */
public class CheckRegist extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as the given text; no format check is done here.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
