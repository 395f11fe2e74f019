/*
 * Callback stub whose onReceiveMsg does nothing; UpdateManager overrides it with an anonymous
 * subclass.
 */
package com.minonix.update;

class ZigbeeEventCallback extends IZigbeeServiceCallback.Stub {


    @Override
    public void onReceiveMsg(byte[] data, int len) {

    }
}
