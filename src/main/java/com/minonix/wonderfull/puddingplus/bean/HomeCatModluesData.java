/*
 * Wraps one page of HomePageCateItem entries with a total count; total is kept apart from the
 * list, which holds only the current page.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the categories of a module or category, and the total count.
 */
public class HomeCatModluesData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int total;
    private List<HomePageCateItem> categories;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HomePageCateItem> getCategories() {
        return categories;
    }

    public void setCategories(List<HomePageCateItem> categories) {
        this.categories = categories;
    }
}
