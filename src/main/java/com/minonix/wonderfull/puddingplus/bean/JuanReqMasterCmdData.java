/*
 * Base for master command requests, separate from JuanReqBaseData. Its constructor copies the
 * token and user id from the login data and the device type from the current master. The caller
 * must set mainctl.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.io.Serializable;

/**
 * 本类为篮子主控指令请求基类
 */
public class JuanReqMasterCmdData implements Serializable {
    private static final long serialVersionUID = -1L;
    /*用户token*/
    private String token;
    /*mainctl*/
    private String mainctl;
    /*myid*/
    private String myid;
    /*production*/
    private String production;

    public JuanReqMasterCmdData() {
        // Any exception from AccountUtil is caught and printed, so construction never fails.
        // Fields set before the failure keep their values, and later ones stay null.
        try {
            LoginData loginData =  AccountUtil.getLoginData();
            if (loginData != null) {
                this.setToken(loginData.getToken());
                // Takes the user id from the login data, not from AccountUtil.getUserId as
                // JuanReqBaseData does.
                this.setMyid(loginData.getUserId());
            }
            MasterDetail masterDetail =  AccountUtil.getCurrentMaster();
            if (masterDetail != null) {
                this.setProduction(masterDetail.getDeviceType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMainctl() {
        return mainctl;
    }

    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
