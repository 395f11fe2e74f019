/*
 * Serializable holder of the total page count of a search result. It reads 0 until set.
 */
package com.minonix.wonderfull.puddingplus.bean.search;

import java.io.Serializable;

/**
 * Paging information of a search result list.
 */
public class SearchSourcePageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
