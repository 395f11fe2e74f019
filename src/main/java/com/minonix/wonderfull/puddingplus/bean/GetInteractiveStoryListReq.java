/*
 * Request bean extending JuanReqData with a category id and a page number.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * One page of the interactive stories of category cid.
 */
public class GetInteractiveStoryListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Both ints default to 0 when not set, so set cid before the request is used.
     */
    private int cid;
    private int page;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
