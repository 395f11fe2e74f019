/*
 * Serializable holder that pairs one page of LessonInfoEntity items with the text shown above
 * them. Both are set from outside and returned as given.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of bilingual topics and the description shown above them.
 */
public class LessonInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private List<LessonInfoEntity> list;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list object itself rather than a copy, so changes made through it show up
     * here.
     */
    public List<LessonInfoEntity> getList() {
        return list;
    }

    public void setList(List<LessonInfoEntity> list) {
        this.list = list;
    }
}
