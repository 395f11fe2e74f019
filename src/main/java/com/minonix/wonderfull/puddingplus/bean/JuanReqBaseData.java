/*
 * Base for request bodies, filled at construction from AccountUtil with a new ReqApp, the user id,
 * the login token and, for a PLUS master, a fixed app id. These values are read only once, so a
 * request built before login keeps a null token.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.io.Serializable;

public class JuanReqBaseData implements Serializable {
    private static final long serialVersionUID = 1L;
    private ReqApp app; // 由系统填充
    private String myid; //用户id
    private String token; // token 由系统自动填充
    private String appid; //应用id
    public JuanReqBaseData() {
        setApp(new ReqApp());
        setMyid(AccountUtil.getUserId());
        MasterDetail masterDetail=AccountUtil.getCurrentMaster();
        // Sets the app id only when a current master exists and reports PLUS; otherwise appid
        // stays null.
        if(masterDetail!=null&&masterDetail.isPuddingPLUS()){
            setAppid("YOUR_JUAN_APPID_PLUS");
        }
        // With no login data, token stays null.
        LoginData loginData = AccountUtil.getLoginData();
        if (loginData != null) {
            setToken(loginData.getToken());
        }

    }

    public ReqApp getApp() {
        return app;
    }

    public void setApp(ReqApp app) {
        this.app = app;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
