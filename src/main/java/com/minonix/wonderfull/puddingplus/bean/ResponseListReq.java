/*
 * Request data that adds start and count on top of JuanReqData; both hold 0, the int default,
 * until their setters are called.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request for a page of the custom questions and answers.
 */
public class ResponseListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private int start;
    private int count;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
