/*
 * Mutable row holder for a mixed list: a caller sets type first, then fills only the fields that
 * kind of row uses. The other fields stay at null or 0.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * One row of the lesson list: type 0 a lesson (entity, drawn with starTotal stars), type 1 the
 * header with image and description.
 */
public class LessonDetailViewBean {
    private int type;
    private String img;
    private String description;
    /**
     * Nothing here ties this to entity; the caller sets it next to entity when it builds a lesson
     * row.
     */
    private int starTotal;
    private LessonDetailEntity entity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    public LessonDetailEntity getEntity() {
        return entity;
    }

    public void setEntity(LessonDetailEntity entity) {
        this.entity = entity;
    }
}
