/*
 * JuanReqData request adding one int, maxid, which is zero unless it is set.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * 描述:家庭动态列表
 */
public class FamilyDynamicsListReq extends JuanReqData {
    private int maxid;

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }
}
