/*
 * Provides a per-process singleton that finds the MCU system service by name and forwards commands
 * and listener changes to it through IMcuService. getInstance first checks the platform feature
 * and throws UnsupportedOperationException when it is absent. The constructor throws the same
 * exception when the service is not registered. sendCommand runs one remote call at a time under a
 * private lock and returns "fail" on a RemoteException. The listener methods only print such
 * exceptions.
 */
package com.minonix.mcu;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.minonix.MinonixCore;

/**
 * This class is used to send command to mcu
 * 
 */
public class McuManager {

    /**
     * Guarded by the class-level synchronized getInstance.
     */
    private static McuManager instance = null;
    /**
     * Serializes sendCommand calls on this instance so only one sendCmd transaction is in flight
     * at a time.
     */
    private final Object lock = new Object();
    private final IMcuService service;

    /**
     * 命令，此命料有回响.
     */
    public static final int TYPE_REQ_RSP = 0x01;

    /**
     * 命令，此命料无响应.
     */
    public static final int TYPE_NO_RSP = 0x02;

    /**
     * 此类数据由mcu上报，不需要命令.
     */
    public static final int TYPE_UNSOL = 0x03;

    public static final int TYPE_ACK = 0x04;

    /**
     * 应答,给MCU的响应回复
     */
    public static final int TYPE_RSP = 0x05;

    /**
     * 主控
     */
    public static final int ADDR_MAINCTRL = 0x01;

    /**
     * 2530模块
     */
    public static final int ADDR_2530 = 0x03;
    /**
     * 2531模块
     */
    public static final int ADDR_2531 = 0x04;
    /**
     * GD芯片
     */
    public static final int ADDR_GD = 0x02;

    private McuManager() {
        // Returns null when no service is registered under this name, which aborts construction.
        IBinder b = ServiceManager.getService("minonix_mcuservice");
        if (null == b) {
            Log.e("McuManager", "could not retrieve mcu service");
            throw new UnsupportedOperationException();
        }

        service = IMcuService.Stub.asInterface(b);
    }

    /**
     * 获得一个mcu对象，这是一个单例
     */
    public synchronized static McuManager getInstance() {
        // The feature check runs on every call, even once an instance exists.
        if (false == MinonixCore.hasFeature("minonix.hardware.mcu")) {
            throw new UnsupportedOperationException();
        }

        if (instance == null) {
            // If the constructor throws, instance stays null and the next call tries the lookup
            // again.
            instance = new McuManager();
        }

        return instance;
    }

    /**
     * 绑定receivemcu回调
     * 
     * @param receiver
     */
    public void registerListener(McuEventCallback receiver) {
        // The receiver's binder goes to the service; a failed call is only printed, and the caller
        // gets no signal.
        try {
            this.service.registerListener(receiver);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除绑定
     * 
     * @param receiver 要释放的对象
     */
    public void unregisterListener(McuEventCallback receiver) {
        try {
            this.service.unregisterListener(receiver);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送一条命令
     * 
     * @param type 要发送的数据类型
     * @param addr 地址
     * @param cmdId 命令id
     * @param data 命令数据
     * @param len 数据长度
     * @return 服务返回的结果，失败时为"fail"
     */
    public String sendCommand(int type, int addr, int cmdId, byte[] data, int len) {
        // Stays "fail" unless the remote call returns normally.
        String ret = "fail";
        if (null == this.service) {
            Log.w("McuManager", "Failed to sendCmd; no mcu service.");
            return ret;
        }
        try {
            // The lock covers only the remote call, so callers block here while another command is
            // pending.
            synchronized (lock) {
                ret = this.service.sendCmd(type, addr, cmdId, data, len);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return ret;
        }
        return ret;
    }

}
