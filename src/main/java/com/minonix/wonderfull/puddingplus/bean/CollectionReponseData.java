/*
 * Serializable page of favorites: count covers all pages, while list holds only the current page.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of favorites and the total count.
 */
public class CollectionReponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from the list size, so comparing the rows loaded so far against count shows
     * whether more pages remain.
     */
    private int count;
    private List<CollectionResponse> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollectionResponse> getList() {
        return list;
    }

    public void setList(List<CollectionResponse> list) {
        this.list = list;
    }
}
