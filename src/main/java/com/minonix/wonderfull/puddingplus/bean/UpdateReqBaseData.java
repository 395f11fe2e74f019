/*
 * Base body for update requests. Each new instance starts with production set to a fixed product
 * string and a fresh NewReqApp.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.appstatistics.bean.NewReqApp;

import java.io.Serializable;

public class UpdateReqBaseData implements Serializable {

    private String production;

    private NewReqApp app;

    /**
     * Both defaults can be replaced afterwards through setProduction and setApp.
     */
    public UpdateReqBaseData() {
        setProduction("pudding1s.android");
        setApp(new NewReqApp());
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public NewReqApp getApp() {
        return app;
    }

    public void setApp(NewReqApp app) {
        this.app = app;
    }
}
