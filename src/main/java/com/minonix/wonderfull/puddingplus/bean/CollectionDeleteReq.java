/*
 * Request bean extending JuanReqData with one list of ids.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

/**
 * Removes favorites by their favorite ids.
 */
public class CollectionDeleteReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * These are favorite ids, not resource ids.
     */
    private List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
