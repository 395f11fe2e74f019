/*
 * Adds a keyword, a search type and a page number to the inherited request fields. Nothing here
 * checks them. An unset page reads as 0, below the first page 1 named in its comment, and an empty
 * or null keyword is stored as given.
 */
package com.minonix.wonderfull.puddingplus.bean.search;

import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

/**
 * Request to search resources or albums by keyword, one page at a time.
 */
public class ResourceSearchReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String keyword;
    // what to search
    private int type;
    // page number, from 1
    private int page;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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
