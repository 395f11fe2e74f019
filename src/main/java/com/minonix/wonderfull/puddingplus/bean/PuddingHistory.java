/*
 * Serializable record of one history entry, with two helpers that turn raw int fields into
 * booleans. isAvailable tests available against 1, and isFavoride tests fid against 0. The other
 * members only store and return values.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One entry of the robot's play history.
 */
public class PuddingHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A long, matching the long from value of PuddingHistoryReq, which asks for the entries after
     * a given id.
     */
    private long id;
    private String name;
    // resource library
    private String resDb;
    // when it was played, ms
    private long time;
    // seconds played
    private long curerntLength;
    // length in seconds
    private long length;
    // resource id
    private int resId;
    // album (category) id
    private int albumId;
    private String albumImage;
    // favourite id, above 0 when in the favourites
    private int fid;
    // 1 when the resource can still be played
    private int available;
    // whether it can be added to the favourites
    private boolean favAble;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResDb() {
        return resDb;
    }

    public void setResDb(String resDb) {
        this.resDb = resDb;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * curerntLength and length are both seconds, so progress is curerntLength over length, e.g. 30
     * of 120 is a quarter; nothing here handles a length of 0.
     */
    public long getCurerntLength() {
        return curerntLength;
    }

    public void setCurerntLength(long curerntLength) {
        this.curerntLength = curerntLength;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public boolean isFavAble() {
        return favAble;
    }

    public void setFavAble(boolean favAble) {
        this.favAble = favAble;
    }

    /**
     * Only the exact value 1 counts; 0, the int default, and any other value such as 2 give false.
     */
    public boolean isAvailable() {
        return available == 1;
    }

    /**
     * A fid of 0, the default, or any negative value gives false; any positive id gives true.
     */
    public boolean isFavoride() {
        return fid > 0;
    }
}
