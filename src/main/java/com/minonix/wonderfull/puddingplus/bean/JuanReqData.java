/*
 * Adds the current master's id and device type to the base request fields.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

public class JuanReqData extends JuanReqBaseData {
    private static final long serialVersionUID = 1L;
    private String mainctl; //主控M的ID
    private String production; // 型号

    /**
     * Runs after JuanReqBaseData's constructor, so the base fields are already set. With no
     * current master, mainctl and production stay null until a setter is called.
     */
    public JuanReqData(){
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (master != null) {
            setMainctl(master.getId());
            setProduction(master.getDeviceType());
        }
    }

    public String getMainctl() {
        return mainctl;
    }

    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
