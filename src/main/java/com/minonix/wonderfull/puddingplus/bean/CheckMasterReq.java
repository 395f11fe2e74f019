/*
 * Request body for checking a master device. It carries a module name, an int vcode, a client id
 * and a list of ProductionData, on top of the account and device fields that JuanReqData's
 * constructor fills in.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

public class CheckMasterReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    private String mId;
    private String module;
    private int vcode;
    private String clientId;
    /**
     * Holds a list of ProductionData next to the single module string; both are kept as given,
     * with no check that they agree.
     */
    private List<ProductionData> modules;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public List<ProductionData> getModules() {
        return modules;
    }

    public void setModules(List<ProductionData> modules) {
        this.modules = modules;
    }
}
