/*
 * One home page module entry: a title, id, description, icon, categories, per-module stats and an
 * attr string that names the module kind. Each of the eleven kind checks compares attr with a
 * different constant through TextUtils.equals. Because all eleven constants differ, at most one
 * check is true for a given entry; for example, attr gp makes only isGrowthPlan true.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.minonix.pudding.configwifi.data.BabyInfoData;

import java.io.Serializable;
import java.util.List;

public class HomePageMoudles implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Private kind codes that can only be tested through the is-methods of this class.
     */
    private static final String DEFAULT_MOD = "mod";//热门
    private static final String ACHIEVEMENT = "score";//成就
    private static final String BILINGUAL = "be";//双语
    private static final String GRWOTH = "gp";//成长计划
    private static final String HABIT = "habit";//良好习惯培养
    /**
     * Public kind codes that outside code can compare with getAttr directly.
     */
    public static final String BANNEWR = "banner";//幻灯片
    public static final String HAVE_BABY = "have_baby";//已经绑定宝宝
    public static final String NOT_HAVA_BABY = "not_hava_baby";//没有绑定宝宝
    public static final String BABY_STIR = "baby";//关于宝宝
    public static final String BEST = "best";//最热
    public static final String FAVORITE = "favorite";//收藏
    private String title;
    private int id;
    private String description;

    private List<HomePageCateItem> categories;

    private String icon;
    /**
     * Kind code for this entry. A null value matches none of the codes, so every kind check
     * returns false for it.
     */
    private String attr;

    private int word;
    private int sentence;
    private int listen;
    private String level;
    /**
     * Filled by Gson from the JSON key star_total.
     */
    @SerializedName("star_total")
    private int starTotal;
    /**
     * Float progress value, kept as given with no range check.
     */
    private float process;
    private BabyInfoData babyInfo;
    private String url;
    /**
     * Message object for the PLUS home page, held separately from HomePageData's own message
     * field.
     */
    private HomePageMessage deviceMessage;//PLUS首页的message信息

    /**
     * Takes a raw List, so any element type is accepted and readers must cast the elements
     * themselves.
     */
    public void setTags(List tags) {
        this.tags = tags;
    }

    public List getTags() {
        return tags;
    }

    /**
     * Tag list of unchecked element type, null until set.
     */
    private List tags;//tag标签

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    private int isopen;

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    private String topicname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<HomePageCateItem> getCategories() {
        return categories;
    }

    public void setCategories(List<HomePageCateItem> categories) {
        this.categories = categories;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getWord() {
        return word;
    }

    public void setWord(int word) {
        this.word = word;
    }

    public int getSentence() {
        return sentence;
    }

    public void setSentence(int sentence) {
        this.sentence = sentence;
    }

    public int getListen() {
        return listen;
    }

    public void setListen(int listen) {
        this.listen = listen;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    /**
     * TextUtils.equals is null-safe, so a null attr returns false instead of throwing; for
     * example, attr mod gives true and attr score gives false.
     */
    public boolean isDefaultMod() {
        return TextUtils.equals(attr, DEFAULT_MOD);
    }

    public boolean isAchievement() {
        //是否显示学习成就模块
        return TextUtils.equals(attr, ACHIEVEMENT);
    }

    public boolean isBilingual() {
        //是否显示双语模块
        return TextUtils.equals(attr, BILINGUAL);
    }

    /**
     * True only when attr is exactly gp; the match is case-sensitive, so GP gives false.
     */
    public boolean isGrowthPlan() {
        //成长计划是否显示
        return TextUtils.equals(attr, GRWOTH);
    }

    public boolean isHabit() {
        //培养习惯是否显示
        return TextUtils.equals(attr, HABIT);
    }

    public boolean isBanner() {
        //是否显示轮播图
        return TextUtils.equals(attr, BANNEWR);
    }


    /**
     * Has no is prefix, unlike its neighbours, but works the same way by checking attr against
     * have_baby.
     */
    public boolean haveBaby() {
        //已经绑定了宝宝
        return TextUtils.equals(attr, HAVE_BABY);
    }

    /**
     * Matches only the exact spelling held in NOT_HAVA_BABY.
     */
    public boolean notHaveBaby() {
        //没有绑定宝宝
        return TextUtils.equals(attr, NOT_HAVA_BABY);
    }

    public boolean isBabyStir() {
        //是否是关于宝宝
        return TextUtils.equals(attr, BABY_STIR);
    }

    public boolean isBest() {
        //是否是最热
        return TextUtils.equals(attr, BEST);
    }


    /**
     * Last of the kind checks; like the others, it returns false whenever attr holds another code
     * or null.
     */
    public boolean isFavorite() {
        //是否是收藏
        return TextUtils.equals(attr, FAVORITE);
    }
    /**
     * BabyInfoData comes from another package; this class only stores and returns it.
     */
    public BabyInfoData getBabyInfo() {
        return babyInfo;
    }

    public void setBabyInfo(BabyInfoData babyInfo) {
        this.babyInfo = babyInfo;
    }

    public void setDeviceMessage(HomePageMessage deviceMessage) {
        this.deviceMessage = deviceMessage;
    }

    public HomePageMessage getDeviceMessage() {
        return deviceMessage;
    }
}
