/*
 * Request bean extending JuanReqData with a list of gallery image ids.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

/**
 * Adds gallery images to the family moments, by image id.
 */
public class FamilyDynamicsAddReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Gallery image ids, not moment ids; several can be added at once.
     */
    private List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
