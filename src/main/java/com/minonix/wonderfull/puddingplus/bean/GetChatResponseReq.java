/*
 * Request bean extending JuanReqData with one count field.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Asks for count quick replies (action getchatresponse).
 */
public class GetChatResponseReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * The number of quick replies wanted; 0 when unset.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
