/*
 * Serializable record of one home page operation entry: a string id, a list of HomePageOperateImg
 * and a production string.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageOperateData implements Serializable {

    private String id;
    /**
     * Null until set; the getter returns the same list object, so a caller's changes show up here.
     */
    private List<HomePageOperateImg> imgs;
    private String production;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<HomePageOperateImg> getImgs() {
        return imgs;
    }

    public void setImgs(List<HomePageOperateImg> imgs) {
        this.imgs = imgs;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
