/*
 * Serializable holder for the list returned after favorites are added.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer to a favorite add: each map gives the new favorite id for a resource id (as text).
 */
public class CollectionPlayAddRspData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each map is keyed by a resource id in text form, so a lookup for resource 42 uses get("42")
     * and yields its new favorite id.
     */
    private List<Map<String, Integer>> list;

    public List<Map<String, Integer>> getList() {
        return list;
    }

    public void setList(List<Map<String, Integer>> list) {
        this.list = list;
    }
}
