/*
 * Serializable wrapper around one list of InfoItem rows; the getter returns the stored list
 * itself, which is null until setList is called.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Information rows about the master (model, Wi-Fi, versions...).
 */
public class PuddingInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<InfoItem> list;

    public List<InfoItem> getList() {
        return list;
    }

    public void setList(List<InfoItem> list) {
        this.list = list;
    }
}
