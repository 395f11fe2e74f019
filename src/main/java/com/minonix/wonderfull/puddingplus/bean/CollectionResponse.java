/*
 * Serializable record of one favorite row: three ids, display text and picture, length, an
 * availability flag and the name of the resource store.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One favorite: id is the favorite id, rid the resource and cid its category; available 0 means
 * the resource is gone. length in seconds, resDb names the resource store.
 */
public class CollectionResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The favorite id, the kind of id that CollectionDeleteReq carries.
     */
    private int id;
    /**
     * The resource id, the kind of key used in the maps of the add-favorite response.
     */
    private int rid;
    private int cid;
    private String title;
    private String pic;
    /**
     * Length in seconds, held in a long; for example, 185 is 3 minutes 5 seconds.
     */
    private long length;
    private String cateName;
    /**
     * An int flag rather than a boolean: 0 marks a resource that is gone, and other values are
     * given no meaning here.
     */
    private int available;
    private String resDb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getResDb() {
        return resDb;
    }

    public void setResDb(String resDb) {
        this.resDb = resDb;
    }
}
