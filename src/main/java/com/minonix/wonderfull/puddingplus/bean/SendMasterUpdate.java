/*
 * Master command data for an update, with its own production field and an appUpdate string sent
 * under the JSON key modules.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

public class SendMasterUpdate extends JuanReqMasterCmdData {

    private static final long serialVersionUID = 1L;

    private String production;

    // 命令字段
    @SerializedName("modules")
    private String appUpdate;

    /**
     * These overrides make production read from and write to this subclass field.
     */
    @Override
    public String getProduction() {
        return production;
    }

    @Override
    public void setProduction(String production) {
        this.production = production;
    }

    public String getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(String appUpdate) {
        this.appUpdate = appUpdate;
    }

}
