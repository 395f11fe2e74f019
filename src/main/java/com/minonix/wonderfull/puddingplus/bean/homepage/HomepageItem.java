/*
 * Pairs a row type, fixed at construction, with an untyped data object that callers cast according
 * to that type. A type paired with data of the wrong class therefore fails only at that cast. data
 * can be replaced later but type cannot. id stays null and starTotal stays 0 unless set.
 */
package com.minonix.wonderfull.puddingplus.bean.homepage;

/**
 * One row of the home page list. type picks the row layout and with it the class of data: a
 * HomepageTitleItem, a HomePageCateItem, a list of them, a HomePageMoudles, the tags list or the
 * open state as an Integer. id and starTotal are only used by the bilingual row.
 */
public class HomepageItem {
    private int type;
    private Object data;
    private String id;
    private int starTotal;

    public HomepageItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }
}
