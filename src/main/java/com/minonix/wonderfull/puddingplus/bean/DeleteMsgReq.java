/*
 * Request bean extending JuanReqData with a list of message ids.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

/**
 * Deletes message-centre messages by their message ids.
 */
public class DeleteMsgReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Integer ids in one list, so several messages can go in one request, for example [12, 15].
     */
    private List<Integer> midList;

    public List<Integer> getMidList() {
        return midList;
    }

    public void setMidList(List<Integer> midList) {
        this.midList = midList;
    }
}
