/*
 * Client-side singleton that wraps IZigbeeService for apps. Callers get the instance and call
 * InitUpdateManager to register the shared static callback binder with the service. They then send
 * commands, read the version and add IComCallBack listeners; UinitUpdateManager unregisters the
 * binder. Messages the service pushes arrive in eventCallback, which hands them to
 * dispatchMessage. dispatchMessage posts one Runnable per listener to the Handler stored with it,
 * so each listener runs on its own handler's thread.
 */
package com.minonix.update;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.ArrayMap;
import android.util.Log;

public final class UpdateManager {

    /**
     * Static and guarded by its own monitor, because listener registration and incoming service
     * messages on binder threads both touch it.
     */
    private static final ArrayMap<IComCallBack, Handler> callbacks =
            new ArrayMap<IComCallBack, Handler>();

    private static UpdateManager instance = null;

    private Context mContext = null;

    private final Object lock = new Object();

    private IZigbeeService  zigbeeService = null;
    //接收ZigBee服务消息的回调
    private static ZigbeeEventCallback eventCallback = new ZigbeeEventCallback(){
        @Override
        public void onReceiveMsg(byte[] data, int len) {
            UpdateManager.dispatchMessage(data, len);
        }
    };

    /*
    UpdateManager类提供给第三方调用的接口 1 获取一个UpdateManager。 2 关联 zigbeeService 。 3 调用接口。
     */
    private UpdateManager(){
        IBinder b = ServiceManager.getService("minonix_zigbeeservice");
        if (null == b) {
            Log.e("UpdateManager", "could not retrieve ZigBeeService");
            // getInstance lets this propagate with instance still null, so the next call retries
            // the lookup.
            throw new UnsupportedOperationException();
        }
        this.zigbeeService = IZigbeeService.Stub.asInterface(b);
    }
    /*
    UpdateManager对象的初始化
     */
    public void InitUpdateManager(Context context)
    {
        synchronized (lock) {
            mContext = context;

            try {
                // A failed registration is only logged; added listeners then receive nothing until
                // a registration succeeds.
                zigbeeService.registerListener(eventCallback);
            } catch (RemoteException e) {
                Log.e("UpdateManager", "ZigBeeService registerListener RemoteException");
            }
        }
    }

    public void UinitUpdateManager(Context context)
    {
        synchronized (lock) {
            try {
                zigbeeService.unregisterListener(eventCallback);
            } catch (RemoteException e) {
                Log.e("UpdateManager", "ZigBeeService unregisterListener RemoteException");
            }
        }
    }
    //返回UpdateManager的对象
    public synchronized  static UpdateManager getInstance(){
        if (null == instance) {
            instance = new UpdateManager();
        }
        return instance;
    }
    //给ZigBee发送消息
    public void SendCmd(byte[] data1, int len) {

        if (zigbeeService != null)
        {
            try {
                synchronized (lock)
                {
                    zigbeeService.sendCmd(data1,len);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    public String GetZigBeeCurrentVerion() {

        if (zigbeeService != null)
        {
            try {
                synchronized (lock)
                {
                    return zigbeeService.getZigBeeCurrentVersion();
                }
            } catch (RemoteException e) {
                e.printStackTrace();

            }
        }
        // Reached when the remote call threw; callers cannot tell this apart from the service
        // returning null.
        return null;
    }

    //收到ZigBee消息的处理
    private static void dispatchMessage(final byte[] data, final  int len){
        synchronized (callbacks){
            // The loop holds the callbacks lock, but each listener runs later on its handler, so a
            // listener can call addCallback or removeCallback without deadlocking.
            final int N = callbacks.size();
            for (int i = 0; i < N; i++){
                Log.d("UpdateManager", "onReceiveComMsgEx+++\n");
                final Handler handler = callbacks.valueAt(i);
                final IComCallBack callback = callbacks.keyAt(i);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every listener receives the same data array reference.
                        callback.onReceiveComMsg(data,len);
                    }
                });
            }
        }
    }

    /*
    消息回调的管理
     */
    public void addCallback(IComCallBack callback, Handler handler){
        if( null == handler){
            // Without a handler, the calling thread must have a Looper, and listener calls are
            // then delivered on that thread.
            final Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalArgumentException("No handler given, and current thread has no looper!");
            }
            handler = new Handler(looper);
        }
        synchronized (callbacks)
        {
            Log.i("UpdateManager", "addComCallBack");
            // Adding the same callback again replaces its handler instead of creating a second
            // entry.
            callbacks.put(callback,handler);
        }
    }

    public void removeCallback(IComCallBack callback){
        synchronized (callbacks)
        {
            Log.i("UpdateManager", "removeComCallBack");
            callbacks.remove(callback);
        }
    }
}
