package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The list is null when the response has no "list" key.
 */
public class HomePageModulesSelectRspData implements Serializable {
    private List<HomePageSelectModeles> list;

    public List<HomePageSelectModeles> getList() {
        return list;
    }

    public void setList(List<HomePageSelectModeles> list) {
        this.list = list;
    }
}
