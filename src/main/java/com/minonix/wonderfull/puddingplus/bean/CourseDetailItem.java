/*
 * Serializable lesson part holding a title and the CourseDetailEntity entries beneath it.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One part of a lesson (words, sentences or stories): its title and entries.
 */
public class CourseDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * May be null or empty when the part has no entries, so iterate only after a check.
     */
    private List<CourseDetailEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CourseDetailEntity> getList() {
        return list;
    }

    public void setList(List<CourseDetailEntity> list) {
        this.list = list;
    }
}
