/*
 * Plain serializable record for one topic, written through setters and read through getters, with
 * no checks between fields.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One bilingual topic: learned of lesson lessons, learnPos tells where the baby is.
 */
public class LessonInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String description;
    private String img;
    /**
     * lesson and learned are separate counts, e.g. learned 3 of lesson 10; nothing here keeps
     * learned at or below lesson.
     */
    private int lesson;
    private int learned;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String learnPos;
    /**
     * Starts false, the boolean default, so a topic counts as open until it is set locked.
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

    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public int getLearned() {
        return learned;
    }

    public void setLearned(int learned) {
        this.learned = learned;
    }

    public String getLearnPos() {
        return learnPos;
    }

    public void setLearnPos(String learnPos) {
        this.learnPos = learnPos;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
