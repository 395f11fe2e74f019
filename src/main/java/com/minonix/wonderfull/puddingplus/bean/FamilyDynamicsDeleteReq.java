/*
 * Request bean extending JuanReqData with one text field of ids.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Deletes family moments (action moment/del). ids is a comma separated list, e.g. "5,9,12".
 */
public class FamilyDynamicsDeleteReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * A single String rather than a list, so the caller joins the ids with commas.
     */
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
