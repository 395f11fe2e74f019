/*
 * Request data that adds one otherid string to the inherited JuanReqData fields.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * 设置/重置管理员用户请求类
 */
public class TransManagerReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    private String otherid;

    public String getOtherid() {
        return otherid;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

}
