/*
 * Holds one lesson of a topic as plain fields: id, name, image, stars earned and a locked flag.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One lesson of a topic: stars earned and whether it is still locked.
 */
public class LessonDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String img;
    /**
     * Earned stars as an int; LessonDetailData.starTotal is a separate value, not derived from
     * these.
     */
    private int star;
    /**
     * Defaults to false, so a lesson counts as unlocked unless the data sets it.
     */
    private boolean locked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
