/*
 * Row holder for a mixed list where type picks which of the other two fields a row uses; the field
 * a row doesn't use is left unset.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * One row of the topic list: type 1 header with the description, type 0 a topic.
 */
public class LessonInfoViewBean {
    private int type;
    private String description;
    /**
     * Stays null on header rows unless a caller sets it, so readers check type before using it.
     */
    private LessonInfoEntity entity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LessonInfoEntity getEntity() {
        return entity;
    }

    public void setEntity(LessonInfoEntity entity) {
        this.entity = entity;
    }
}
