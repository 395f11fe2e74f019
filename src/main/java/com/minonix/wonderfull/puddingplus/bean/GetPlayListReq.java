/*
 * Request bean extending JuanReqData with a category id, its name and a page number.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * One page of the resources of category cid; name is kept for error messages.
 */
public class GetPlayListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private int cid;
    /**
     * Kept beside cid so that an error about this page can name the category without another
     * lookup.
     */
    private String name;
    private int page;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
