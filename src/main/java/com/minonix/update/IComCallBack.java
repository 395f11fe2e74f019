package com.minonix.update;

/**
 * 本地串口回调接口
 *
 */
public interface IComCallBack {
    /**
     * 接收消息
     * @param data 消息数据
     * @param len 数据长度
     */
    public void onReceiveComMsg(byte[] data, int len);
}
