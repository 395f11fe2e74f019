/*
 * Contract for checking whether a device, found by serial and guardian, is connected.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

/**
 * @包名 com.minonix.wonderfull.puddingplus.home.presenter
 * @描述:检查apk与大树是否已连接
 */
public interface CheckConnectingWithDasomPresenter {
    void checkConnectingWithDasom(String puddingImei,String guard);
}
