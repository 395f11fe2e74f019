/*
 * Serializable pair of two strings with getters and setters and no other logic.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One learned word, sentence or story: its text and meaning.
 */
public class BabyAchievementModuleItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The learned text itself; meaning holds its explanation, and either may be null if unset.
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
