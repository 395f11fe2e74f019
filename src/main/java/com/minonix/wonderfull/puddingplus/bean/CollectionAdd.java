/*
 * Request that carries a list of CollectionResourceReq ids on top of JuanReqData. The no-arg
 * constructor leaves the list null until setIds is called.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.ArrayList;

public class CollectionAdd extends JuanReqData {
    private ArrayList<CollectionResourceReq> ids;

    public CollectionAdd() {
    }

    public CollectionAdd(ArrayList<CollectionResourceReq> ids) {
        this.ids = ids;
    }


    public ArrayList<CollectionResourceReq> getIds() {
        return ids;
    }

    public void setIds(ArrayList<CollectionResourceReq> ids) {
        this.ids = ids;
    }
}
