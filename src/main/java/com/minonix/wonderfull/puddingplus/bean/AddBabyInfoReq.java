/*
 * A plain request bean that adds three text fields to JuanReqData. Callers fill them through the
 * setters, and the getters return the stored values unchanged; nothing here checks their format.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Binds a baby to the master in mainctl (action users/bindbaby).
 * birthday is "y-m-d", sex "boy" or "girl".
 */
public class AddBabyInfoReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String nickname;
    /**
     * Kept as plain text; nothing in this class checks the y-m-d form.
     */
    private String birthday;
    private String sex;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
