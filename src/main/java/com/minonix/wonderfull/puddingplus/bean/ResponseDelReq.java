/*
 * Request data that adds a list of int ids on top of JuanReqData; though named id, the field holds
 * several ids at once.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

/**
 * Request to delete custom questions and answers by id.
 */
public class ResponseDelReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private List<Integer> id;

    public List<Integer> getId() {
        return id;
    }

    public void setId(List<Integer> id) {
        this.id = id;
    }
}
