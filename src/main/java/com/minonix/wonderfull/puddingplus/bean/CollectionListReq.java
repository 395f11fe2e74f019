/*
 * Request bean extending JuanReqData with two ints for a favorites page query.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * One page of favorites; type picks single resources or albums.
 */
public class CollectionListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields default to 0 when not set.
     */
    private int type;
    private int page;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
