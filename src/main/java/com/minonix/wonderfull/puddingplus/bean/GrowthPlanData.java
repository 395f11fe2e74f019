/*
 * Holds one growth plan as plain data: a description and tips as text, plus a list of development
 * areas, each of which carries its own score, tags and resources.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Growth plan of the baby: special development text, tips for the parents and the areas.
 */
public class GrowthPlanData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String des;
    private String tips;
    /**
     * Null until set, because nothing here fills in a default list.
     */
    private List<GrowthPlanMod> mod;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<GrowthPlanMod> getMod() {
        return mod;
    }

    public void setMod(List<GrowthPlanMod> mod) {
        this.mod = mod;
    }
}
