/*
 * Request bean extending JuanReqData with only the master's clientId; the product key is not a
 * field of this class.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Asks for the newest robot version of a product ("pudding1s.appupdate" or
 * "pudding-plus.appupdate") for the master clientId.
 */
public class GetMasterMaxVersionReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Client id of the master whose newest version is asked for.
     */
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
