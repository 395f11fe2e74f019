/*
 * Adds one boolean to MasterDetail, so the same object can serve both as a bind result and as
 * error data.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.pudding.model.data.MasterDetail;

/**
 * Master returned by a QR code bind. When the bind fails (error -316) it is the error data and
 * binded tells whether the master is already bound to another user.
 */
public class MasterDatailError extends MasterDetail {
    private static final long serialVersionUID = 1L;

    /**
     * Starts false, the boolean default, until setBinded is called.
     */
    private boolean binded;

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }
}
