/*
 * Holds a row type and a data value, neither of which can be changed through this class after
 * construction. The caller chooses T to match the type, and nothing here checks that the two
 * agree.
 */
package com.minonix.wonderfull.puddingplus.bean.resource;

/**
 * One row of the resource catalogue list. type: 0 module title (AllResourceTitleItem), 1 category
 * (AllResourceCateItem), 2 "more" line, 3 class pager (list of AllResourceCateItem), 4 age line.
 */
public class AllResourceItem<T> {
    private int type;
    private T data;

    public AllResourceItem(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
