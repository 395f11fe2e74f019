/*
 * Carries one suggested resource of a growth plan area and turns it into the HomePageCenterData
 * entry that the play screens take. Fields are filled by setters. buildHomePageCenterData copies
 * id, act, description and thumb across and picks a title, while weekage and keywords stay behind.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A resource suggested for a development area: the week theme (nickname), the week of age it
 * belongs to, a description, a thumb and keywords. id and act say what a tap opens, like a home
 * page category.
 */
public class GrowthPlanResource implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String act;
    private String title;
    private String nickname;
    /**
     * Kept as text, not a number, and never copied into the built entry.
     */
    private String weekage;
    private String des;
    private String thumb;
    private List<String> keywords;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWeekage() {
        return weekage;
    }

    public void setWeekage(String weekage) {
        this.weekage = weekage;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * The entry PlayUtil.startPlayStatus opens; without a title the week theme is shown.
     */
    public HomePageCenterData buildHomePageCenterData() {
        HomePageCenterData data = new HomePageCenterData();
        data.setId(id);
        data.setAct(act);
        // TextUtils.isEmpty treats null and "" alike, so a title of "" with nickname "Week 3"
        // yields "Week 3". If both are empty, the title is whatever nickname holds.
        data.setTitle(TextUtils.isEmpty(title) ? nickname : title);
        data.setDescription(des);
        data.setThumb(thumb);
        // The thumb doubles as url, which HomePageCenterData treats as the cover of a category.
        // pid is never set here and stays 0.
        data.setUrl(thumb);
        return data;
    }
}
