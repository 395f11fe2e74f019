/*
 * Adds the user id and the old and new password strings to the inherited request fields. Nothing
 * here transforms or compares the passwords, and both are stored exactly as given, so callers must
 * set them in their transformed form.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request to change the account password; both passwords are already transformed.
 */
public class UpdatePasswordReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String oldPasswd;
    private String newPasswd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldPasswd() {
        return oldPasswd;
    }

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    public String getNewPasswd() {
        return newPasswd;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
    }
}
