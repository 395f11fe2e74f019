/*
 * Request data with its own production field. The overridden getter and setter read and write this
 * subclass field.
 */
package com.minonix.wonderfull.puddingplus.bean;

public class PushMessageReq extends JuanReqData {

    private String production;

    @Override
    public String getProduction() {
        return production;
    }

    @Override
    public void setProduction(String production) {
        this.production = production;
    }
}
