/*
 * Serializable lesson detail read with Gson, where every field maps by its own name except the
 * star total. The three parts share the CourseDetailItem type, each with a title and a list of
 * entries.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Detail of one bilingual lesson: header data and its word, sentence and listen parts.
 */
public class CourseDetailData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String img;
    /**
     * Stars earned; together with starTotal it gives progress, for example 3 of 5.
     */
    private int star;
    /**
     * Gson reads this from the JSON key star_total; without the annotation the camel-case field
     * would stay 0 because the names differ.
     */
    @SerializedName("star_total")
    private int starTotal;
    /**
     * Any of these parts may be null if the JSON lacks it.
     */
    private CourseDetailItem word;
    private CourseDetailItem sentence;
    private CourseDetailItem listen;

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

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    public CourseDetailItem getWord() {
        return word;
    }

    public void setWord(CourseDetailItem word) {
        this.word = word;
    }

    public CourseDetailItem getSentence() {
        return sentence;
    }

    public void setSentence(CourseDetailItem sentence) {
        this.sentence = sentence;
    }

    public CourseDetailItem getListen() {
        return listen;
    }

    public void setListen(CourseDetailItem listen) {
        this.listen = listen;
    }
}
