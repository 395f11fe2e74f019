/*
 * Request data that adds one long on top of JuanReqData. To page on, set from to the id of the
 * last entry already received.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request for one page of play history: the entries after the entry with id from, or the first
 * page when from is 0.
 */
public class PuddingHistoryReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private long from;

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }
}
