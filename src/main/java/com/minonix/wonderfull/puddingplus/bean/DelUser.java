/*
 * Request bean extending JuanReqData with the id of the member to remove.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Removes the member userId from the master in mainctl.
 */
public class DelUser extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * A String id, so it is sent as the given text.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
