/*
 * Request data holding two strings, mcid and newname, added to the inherited JuanReqData fields;
 * both are null until set.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * 设置大师名字的请求
 */
public class UpdateMasterNameReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    // 根据guid查询获得，需要更新的mcid
    private String mcid;
    // 需要更改的大师名称
    private String newname;

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getNewname() {
        return newname;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }

}
