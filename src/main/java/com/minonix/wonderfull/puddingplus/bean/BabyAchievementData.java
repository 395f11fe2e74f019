/*
 * Serializable container that groups the achievement summary with three BabyAchievementModule
 * parts, each holding its own total and item list. The getters and setters only store and return
 * references, so a caller that changes a returned module also changes the module held here.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Learning achievement of the baby: star count, level and its description, and the word,
 * sentence and listen modules.
 */
public class BabyAchievementData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A whole number; an unset value reads as 0.
     */
    private int star;
    private String level;
    private String description;
    /**
     * Word, sentence and listen share one module type, so the listen total counts seconds while
     * the other two totals count items.
     */
    private BabyAchievementModule word;
    private BabyAchievementModule sentence;
    private BabyAchievementModule listen;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BabyAchievementModule getWord() {
        return word;
    }

    public void setWord(BabyAchievementModule word) {
        this.word = word;
    }

    public BabyAchievementModule getSentence() {
        return sentence;
    }

    public void setSentence(BabyAchievementModule sentence) {
        this.sentence = sentence;
    }

    public BabyAchievementModule getListen() {
        return listen;
    }

    public void setListen(BabyAchievementModule listen) {
        this.listen = listen;
    }
}
