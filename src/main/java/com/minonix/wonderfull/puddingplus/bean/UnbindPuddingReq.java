/*
 * Unbind request data whose clearMessage flag is sent under the JSON key clear_moment, not
 * clear_message; it defaults to false.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

public class UnbindPuddingReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName(value = "clear_moment")
    private boolean clearMessage;

    public boolean isClearMessage() {
        return clearMessage;
    }

    public void setClearMessage(boolean clearMessage) {
        this.clearMessage = clearMessage;
    }
}
