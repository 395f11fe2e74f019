/*
 * Carries one search result, split into albums and resources. Each list has its own pager entity,
 * so the two can be paged separately. Both lists are HomePageCateItem, so albums and resources
 * share one item type and are told apart only by the field that holds them. The empty constructor
 * leaves every field null until its setter runs, and each Serializable field type must itself
 * serialize.
 */
package com.minonix.wonderfull.puddingplus.bean.search;

import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;

import java.io.Serializable;
import java.util.List;

public class SearchResourceData implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<HomePageCateItem>  albums;
    private List<HomePageCateItem>  resources;
    private SearchSourcePageEntity  albumsPager;
    private SearchSourcePageEntity  resourcesPager;

    public SearchResourceData() {
    }

    public List<HomePageCateItem> getAlbums() {
        return albums;
    }

    public void setAlbums(List<HomePageCateItem> albums) {
        this.albums = albums;
    }

    public List<HomePageCateItem> getResources() {
        return resources;
    }

    public void setResources(List<HomePageCateItem> resources) {
        this.resources = resources;
    }

    public SearchSourcePageEntity getAlbumsPager() {
        return albumsPager;
    }

    public void setAlbumsPager(SearchSourcePageEntity albumsPager) {
        this.albumsPager = albumsPager;
    }

    public SearchSourcePageEntity getResourcesPager() {
        return resourcesPager;
    }

    public void setResourcesPager(SearchSourcePageEntity resourcesPager) {
        this.resourcesPager = resourcesPager;
    }
}
