/*
 * Serializable record of one play list entry, set and read field by field.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One resource of a play list.
 */
public class PlayResourceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    // address the resource plays from
    private String content;
    // length in seconds
    private long length;
    // above 0 when in the favourites
    private int favoriteId;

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

    /**
     * Seconds kept as a long; converting to milliseconds means multiplying by 1000, e.g. 90 gives
     * 90000.
     */
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * Raw id with no boolean helper; callers test it against 0 themselves.
     */
    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }
}
