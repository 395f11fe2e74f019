/*
 * Serializable page of PlayResourceEntity items together with album-level values. Every field is
 * set from outside and returned as stored; nothing here derives a value.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a play list, with the album it belongs to.
 */
public class PlayResourceData implements Serializable {
    private static final long serialVersionUID = 1L;

    // favourite id of the album, above 0 when in the favourites
    private int favId;
    // number of resources in the album
    private int count;
    // number of pages
    private int pages;
    // album cover
    private String img;
    // album description
    private String description;
    private List<PlayResourceEntity> list;

    /**
     * Raw id with no boolean helper; callers test favId > 0 themselves.
     */
    public int getFavId() {
        return favId;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    /**
     * count and pages come as given; list holds only one page, so nothing here checks its size
     * against count.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, which is null until setList is called.
     */
    public List<PlayResourceEntity> getList() {
        return list;
    }

    public void setList(List<PlayResourceEntity> list) {
        this.list = list;
    }
}
