/*
 * Request data that adds one String on top of JuanReqData; the scanned text is stored as is, and
 * nothing here parses or checks it.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request to bind a master from the address read out of its QR code.
 */
public class QRcodeBindReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // text read from the QR code
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
