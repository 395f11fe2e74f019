/*
 * Same shape as CollectionAdd: a JuanReqData request holding an ArrayList of
 * CollectionResourceReq, stored exactly as passed to the constructor or setIds.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.ArrayList;

public class CollectionAddReq extends JuanReqData {
    private ArrayList<CollectionResourceReq> ids;

    public CollectionAddReq() {
    }

    public CollectionAddReq(ArrayList<CollectionResourceReq> ids) {
        this.ids = ids;
    }


    public ArrayList<CollectionResourceReq> getIds() {
        return ids;
    }

    public void setIds(ArrayList<CollectionResourceReq> ids) {
        this.ids = ids;
    }
}
