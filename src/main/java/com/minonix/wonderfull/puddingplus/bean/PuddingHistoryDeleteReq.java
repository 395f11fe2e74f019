/*
 * Request data that adds a list of int ids on top of JuanReqData; the list is stored as given and
 * is null until setIds is called.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

/**
 * Request to delete play history entries by id.
 */
public class PuddingHistoryDeleteReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
