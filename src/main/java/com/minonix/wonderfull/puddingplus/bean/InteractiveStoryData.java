/*
 * Holds one page of InteractiveStoryEntity items together with pages, the total count of pages.
 * That count is stored apart from the list, which holds only the current page.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of interactive stories and the page count.
 */
public class InteractiveStoryData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pages;
    private List<InteractiveStoryEntity> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<InteractiveStoryEntity> getList() {
        return list;
    }

    public void setList(List<InteractiveStoryEntity> list) {
        this.list = list;
    }
}
