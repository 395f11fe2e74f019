/*
 * Contract for requesting a guardian-role permission for a user on a device serial.
 */
package com.minonix.wonderfull.puddingplus.bind.presenter;

public interface AskDasomPermissionPresenter {
    void askDasomPermission(String userId, String puddingDeviceSerialNum,String guardianRole);
}
