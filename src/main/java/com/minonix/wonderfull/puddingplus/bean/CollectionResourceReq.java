/*
 * Identifies one resource by an int cid and rid plus an optional rdb string. The shorter
 * constructors leave rdb, or all three fields, unset.
 */
package com.minonix.wonderfull.puddingplus.bean;

public class CollectionResourceReq {
    private int cid;
    private int rid;
    private String rdb; //所属资源

    public CollectionResourceReq() {
    }

    public CollectionResourceReq(int cid, int rid) {
        this.cid = cid;
        this.rid = rid;
    }

    public CollectionResourceReq(int cid, int rid, String rdb) {
        this.cid = cid;
        this.rid = rid;
        this.rdb = rdb;
    }

    /**
     * Returns the int field widened to long, so a cid of 7 comes back as 7L; getRid does the same.
     */
    public long getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRdb() {
        return rdb;
    }

    public void setRdb(String rdb) {
        this.rdb = rdb;
    }
}
