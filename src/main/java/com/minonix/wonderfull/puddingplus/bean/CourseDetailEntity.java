/*
 * Serializable text-and-meaning pair used as one entry in a lesson part's list.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One entry of a lesson part: the text and its meaning.
 */
public class CourseDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The word, sentence or story text; either field may be null when unset.
     */
    private String content;
    private String meaning;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
