/*
 * Interactive story sample as read from JSON: a demo entry, the story text and a list of question
 * and answer pairs. Every field is public and bound to its JSON key by @SerializedName. DemoEntity
 * can convert itself into a HomePageCenterData.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:交互故事示例
 */

public class InteractiveSampleStoryData implements Serializable {

    @SerializedName("demo")
    public DemoEntity demo;
    @SerializedName("story")
    public String story;
    @SerializedName("questions")
    public List<QuestionsEntity> questions;

    /**
     * Serializable, like the outer class, so an outer object with a demo set can be serialized.
     */
    public static class DemoEntity implements Serializable {

        @SerializedName("cid")
        public int cid;
        @SerializedName("duration")
        public int duration;
        @SerializedName("id")
        public int id;
        @SerializedName("inter_degree")
        public int inter_degree;
        @SerializedName("max_age")
        public int max_age;
        @SerializedName("min_age")
        public int min_age;
        @SerializedName("name")
        public String name;
        @SerializedName("story_img")
        public String story_img;
        /**
         * List of interaction type strings read from the JSON key inter_type.
         */
        @SerializedName("inter_type")
        public List<String> inter_type;

        /**
         * Builds a new HomePageCenterData with pid taken from cid and id taken from id. With cid 5
         * and id 12 the result has pid 5 and id 12; name, duration and the other fields are not
         * copied.
         */
        public HomePageCenterData bulidHomePageCenterData() {
            HomePageCenterData homePageCenterData = new HomePageCenterData();
            homePageCenterData.setPid(cid);
            homePageCenterData.setId(id);
            return homePageCenterData;
        }
    }

    /**
     * Also Serializable, for the same reason as DemoEntity.
     */
    public static class QuestionsEntity implements Serializable {

        @SerializedName("answer")
        public String answer;
        @SerializedName("question")
        public String question;
    }
}
