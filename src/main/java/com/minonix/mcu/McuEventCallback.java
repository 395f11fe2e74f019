/*
 * Default receiver for messages the MCU service pushes; it only logs the command id, so subclasses
 * override it and register through McuManager.
 */
package com.minonix.mcu;

import android.util.Log;

/**
 * 接收MCU数据的回调类,使用者可以继承这个类 然后调用McuManager的registerListener()绑定自己
 */
public class McuEventCallback extends IMcuServiceCallback.Stub {

    @Override
    public void onReceiveUnsolicitedMsg(int type, int addr, int cmdId, byte[] data, int len) {
        //由子类实现，在里面可以获取到MCU反馈上来的数据
        Log.d("McuService", "McuEventCallback.java onReceiveUnsolicitedMsg cmdId:" + cmdId);
    }
}
