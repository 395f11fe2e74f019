/*
 * Request bean extending JuanReqData with paging fields for achievement item lists.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * One page of the learned items of an achievement type ("word", "sentence" or "listen").
 */
public class GetBabyAchievementDetailReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * A String, so it must match the names exactly, for example "word" rather than "words".
     */
    private String type;
    private int page;
    /**
     * Items per page; with a page size of 20, page 2 covers items 21 to 40 if pages start at 1.
     */
    private int pagesize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
