/*
 * Adds two strings to the inherited request fields, the member's user id and the new remark. Both
 * are stored as given, with no check that either is set.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request to set the remark (display name) of a member of a master.
 */
public class UpdateUserRemark extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // the member whose remark changes
    private String userId;
    // the remark
    private String newName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
}
