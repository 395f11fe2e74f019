/*
 * Unlock request: it adds only the mode to the JuanReqData base fields, and the mode stays 0 until
 * set.
 */
package com.minonix.wonderfull.puddingplus.bean.tts;

import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

public class PlusSendUnLockReq extends JuanReqData {

    private int mode_type;

    public int getMode_type() {
        return mode_type;
    }

    public void setMode_type(int mode_type) {
        this.mode_type = mode_type;
    }
}
