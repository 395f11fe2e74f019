/*
 * Describes one development area of a growth plan through plain getters and setters: its score
 * drives a bar, its tags feed a radar chart and its resources list what can be opened from it. It
 * holds no logic, so callers read the fields exactly as they were set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One development area: name, score (0..100) for the bar chart, whether it is the selected one,
 * its description, radar chart tags and suggested resources.
 */
public class GrowthPlanMod implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Stored as given; the 0..100 range in the class comment is not enforced here.
     */
    private float val;
    /**
     * Defaults to false, so an area counts as unselected unless the data sets it.
     */
    private boolean checked;
    private String des;
    private List<GrowthPlanTag> tags;
    private List<GrowthPlanResource> resources;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<GrowthPlanTag> getTags() {
        return tags;
    }

    public void setTags(List<GrowthPlanTag> tags) {
        this.tags = tags;
    }

    public List<GrowthPlanResource> getResources() {
        return resources;
    }

    public void setResources(List<GrowthPlanResource> resources) {
        this.resources = resources;
    }
}
