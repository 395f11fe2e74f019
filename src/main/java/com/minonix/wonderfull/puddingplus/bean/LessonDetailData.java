/*
 * Holds a lesson topic (name, description, image and star total) together with one page of its
 * LessonDetailEntity lessons. Gson maps the JSON key star_total onto starTotal through
 * @SerializedName, and the other fields use their own names.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A topic and a page of its lessons.
 */
public class LessonDetailData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String img;
    /**
     * Without this annotation, Gson would look for a key named starTotal and leave the field at 0.
     */
    @SerializedName("star_total")
    private int starTotal;
    private List<LessonDetailEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    public List<LessonDetailEntity> getList() {
        return list;
    }

    public void setList(List<LessonDetailEntity> list) {
        this.list = list;
    }
}
