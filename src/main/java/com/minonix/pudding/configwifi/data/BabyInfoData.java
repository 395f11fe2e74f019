/*
 * Plain serializable profile holder. Each private field has a getter and a setter with no checks
 * or conversion, so every value, null included, stays exactly as it was received.
 */
package com.minonix.pudding.configwifi.data;

import java.io.Serializable;
import java.util.List;

/**
 * The baby bound to a master, from users/getbaby and the home page, and kept per master id by
 * AccountUtil. age and tips are texts made by the server; birthday is "y-m-d", sex "boy" or "girl".
 */
public class BabyInfoData implements Serializable {
    /**
     * Kept fixed so stored copies still load. Changing it makes objects serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String mcid;
    private String nickname;
    private String birthday;
    private String sex;
    private String img;
    private String age;
    private String tips;
    /**
     * Raw list (Gson's default element types), like the tags of HomePageMoudles.
     */
    private List tags;

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show up in this object.
     */
    public List getTags() {
        return tags;
    }

    /**
     * The list is stored as passed, and null is accepted.
     */
    public void setTags(List tags) {
        this.tags = tags;
    }
}
