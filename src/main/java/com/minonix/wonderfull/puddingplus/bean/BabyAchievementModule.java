/*
 * Holds one achievement part's total and the item list for the current page. The total is set
 * apart from the list, so a page can hold fewer items than the total.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One achievement type: total learned (seconds for listen) and a page of learned items.
 */
public class BabyAchievementModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private int total;
    /**
     * May be null when never set, so check it before iterating.
     */
    private List<BabyAchievementModuleItem> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BabyAchievementModuleItem> getList() {
        return list;
    }

    public void setList(List<BabyAchievementModuleItem> list) {
        this.list = list;
    }
}
