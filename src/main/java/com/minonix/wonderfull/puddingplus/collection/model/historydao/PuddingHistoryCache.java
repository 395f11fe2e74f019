/*
 * Plain holder for one cached history row, with no logic of its own. PuddingHistoryCacheDao builds
 * it through the full constructor when reading a cursor and refills it through the setters. The
 * DAO also reads the getters when binding an insert or update, and the id the entity carries
 * decides whether its row is new or existing.
 */
package com.minonix.wonderfull.puddingplus.collection.model.historydao;

/**
 * Local copy of one play-history entry (PuddingHistory), so the history screen can show the last
 * list while offline. Entity of table "PUDDING_HISTORY_CACHE".
 */
public class PuddingHistoryCache {

    /** Row key, assigned on insert. */
    private Long id;
    /** Id of the history entry on the server. */
    private long histroryId;
    private String name;
    private String resdb;
    private long time;
    private long currentLength;
    private long length;
    private int resId;
    private int albumId;
    private String albumImg;
    private int favoriteId;
    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 survive a round trip
     * through the table unchanged.
     */
    private int available;
    private boolean favable;

    /**
     * The empty constructor leaves id null, which makes the DAO let SQLite choose the key on
     * insert; numeric fields start at 0 and strings at null.
     */
    public PuddingHistoryCache() {
    }

    /**
     * Parameter order follows the table's column order, and readEntity passes cursor values in
     * that order, so reordering parameters here must be matched there.
     */
    public PuddingHistoryCache(Long id, long histroryId, String name, String resdb, long time,
                               long currentLength, long length, int resId, int albumId,
                               String albumImg, int favoriteId, int available, boolean favable) {
        this.id = id;
        this.histroryId = histroryId;
        this.name = name;
        this.resdb = resdb;
        this.time = time;
        this.currentLength = currentLength;
        this.length = length;
        this.resId = resId;
        this.albumId = albumId;
        this.albumImg = albumImg;
        this.favoriteId = favoriteId;
        this.available = available;
        this.favable = favable;
    }

    /**
     * Null until the row is inserted; the DAO then copies the new row id into it.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHistroryId() {
        return histroryId;
    }

    public void setHistroryId(long histroryId) {
        this.histroryId = histroryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResdb() {
        return resdb;
    }

    public void setResdb(String resdb) {
        this.resdb = resdb;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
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

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    /**
     * Stored by the DAO as INTEGER 1 or 0 and read back as true for any non-zero value.
     */
    public boolean getFavable() {
        return favable;
    }

    public void setFavable(boolean favable) {
        this.favable = favable;
    }
}
