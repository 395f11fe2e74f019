/*
 * Lazily created singleton that looks up the registered nvram service once and forwards barcode
 * and public-key reads to it. Remote failures come back as null.
 */
package com.minonix.nvram;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.minonix.MinonixCore;

/*
 *
 * NvramTool类 管理NVram 相关的数据
 * 提供 INvramService接口
 */
public final class NvramTool {
    private static final boolean debugOsBuild = MinonixCore.isDebugOsBuild();
    private static NvramTool instance = null;
    private final INvramService service;

    public static synchronized NvramTool getInstance() {
        if (null == instance) {
            instance = new NvramTool();
        }

        return instance;
    }

    private NvramTool() {
        IBinder b = ServiceManager.getService("minonix_nvramservice");
        if (b == null) {
            Log.e("NvramTool", "could not retrieve minonix nvram service");
            // The exception propagates out of getInstance with instance still null, so a later
            // call retries the lookup.
            throw new UnsupportedOperationException();
        }
        this.service = INvramService.Stub.asInterface(b);
    }

    public String getBarcode() {
        String barcode = null;
        try {
            barcode = this.service.getBarcode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return barcode;
    }

    public String getPubKey() {
        String pubKey = null;
        try {
            pubKey = this.service.getPubKey();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return pubKey;
    }
}
