/*
 * Describes one interactive story: the url to play and its length, plus a nested DetailEntity with
 * the data a list card shows. Both classes are plain Serializable holders with getters and setters
 * and no logic of their own.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:互动故事
 * <p>
 * One interactive story: content is the url the robot plays, length its length in seconds,
 * detail what the list card shows.
 */
public class InteractiveStoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String content;
    /**
     * length and DetailEntity.duration are separate values; nothing here keeps them in step.
     */
    private long length;
    /**
     * Null until set, so card code reading its fields must check it first.
     */
    private DetailEntity detail;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public DetailEntity getDetail() {
        return detail;
    }

    public void setDetail(DetailEntity detail) {
        this.detail = detail;
    }

    /**
     * Card data: cover image, interaction kinds, interaction degree (stars), age range and
     * duration in seconds. Keys are the JSON keys.
     */
    public static class DetailEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        private String story_img;
        /**
         * List of interaction kind names; null when unset.
         */
        private List<String> inter_type;
        /**
         * An int stored as given; the star count is not bounded here.
         */
        private int inter_degree;
        /**
         * min_age and max_age are stored independently, with no check that min_age is not above
         * max_age.
         */
        private int min_age;
        private int max_age;
        /**
         * Seconds as an int, whereas the outer length is a long.
         */
        private int duration;

        public String getStory_img() {
            return story_img;
        }

        public void setStory_img(String story_img) {
            this.story_img = story_img;
        }

        public List<String> getInter_type() {
            return inter_type;
        }

        public void setInter_type(List<String> inter_type) {
            this.inter_type = inter_type;
        }

        public int getInter_degree() {
            return inter_degree;
        }

        public void setInter_degree(int inter_degree) {
            this.inter_degree = inter_degree;
        }

        public int getMin_age() {
            return min_age;
        }

        public void setMin_age(int min_age) {
            this.min_age = min_age;
        }

        public int getMax_age() {
            return max_age;
        }

        public void setMax_age(int max_age) {
            this.max_age = max_age;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
