/*
 * Declares the user-disconnect operations a settings screen can start: a check, a default
 * disconnect, a last-user disconnect and a permission transfer.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

public interface DisconnectUserPresenter {
    public void disConnectUserDefalut(String pudding_serialnum,String userId);
    public void disConnectUserChangePermission(String pudding_serialnum,String  userId, String guardianId);
    void disConnectUserLast(String serial, String num);
    void disConnectUserCheck(String serial, String num);
}
