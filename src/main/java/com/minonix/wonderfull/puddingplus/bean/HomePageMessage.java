/*
 * Carries the text of the home page message line and the act that picks the target of a tap. The
 * fields are plain storage, so an unknown act or a lessonId of 0 is kept as given.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * The message line of the home page. act "lesson" opens lesson lessonId, "moment" the family
 * moments.
 */
public class HomePageMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String act;
    private String content;
    private int lessonId;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }
}
