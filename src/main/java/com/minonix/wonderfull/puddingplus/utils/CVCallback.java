/*
 * Callbacks reporting a cv login outcome, and delivering an image URL and a cvid.
 */
package com.minonix.wonderfull.puddingplus.utils;

public interface CVCallback {
    void getCVImage(String avatarUrl);//获取cv图片成功
    void loginSuccess();//登录cv成功
    void loginFail();//登录cv失败
    void getCvid(String cvid);//返回cvid
}
