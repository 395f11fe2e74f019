/*
 * Serializable bean for one resource. Besides plain accessors, it derives answers from two fields:
 * isFarorite from favoriteId, and four checks that compare act with PlayResourceReq constants.
 * Each act check is a plain equality test against one constant.
 */
package com.minonix.pudding.home.entity;

import com.minonix.wonderfull.puddingplus.bean.PlayResourceReq;

import java.io.Serializable;

/**
 * The resource the robot is playing.
 */
public class PlayInfoContent implements Serializable {
    /**
     * Kept fixed so stored copies still deserialize. Changing it breaks loading of objects stored
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    // resource id
    private int id;
    // category id
    private int catid;
    private String title;
    private String url;
    // resource library
    private String src;
    // length in seconds
    private long length;
    // favourite id, above 0 when in the favourites
    private int favoriteId;
    // category name
    private String cname;
    // category image
    private String cateImageUrl;
    /**
     * How the play was started, one of the PlayResourceReq.ACT_ values.
     */
    private int act;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Stored as a long of seconds; the setter accepts any value without checks.
     */
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    /**
     * True when the resource is in the favourites, that is, it has a favourite id.
     */
    public boolean isFarorite() {
        // A favoriteId of 0, which is the default when it was never set, or any negative value
        // counts as not a favourite. For example, 12 gives true.
        return favoriteId > 0;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCateImageUrl() {
        return cateImageUrl;
    }

    public void setCateImageUrl(String cateImageUrl) {
        this.cateImageUrl = cateImageUrl;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    /**
     * An act that was never set is 0, so it matches only a constant whose value is 0.
     */
    public boolean isChildrenMorning() {
        return act == PlayResourceReq.ACT_CHILDREN_MORINING;
    }

    public boolean isChildrenNight() {
        return act == PlayResourceReq.ACT_CHILDREN_NIGHT;
    }

    public boolean isChildrenHistory() {
        return act == PlayResourceReq.ACT_CHILDREN_HISSTORY;
    }

    public boolean isInterStory() {
        return act == PlayResourceReq.ACT_INTERSTORY;
    }
}
