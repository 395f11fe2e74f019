/*
 * Reacts to network change broadcasts by forwarding a net-changed notice. When Wi-Fi is connected,
 * it starts a ten-second quiet period and asks the push helper to start two seconds later. During
 * the quiet period every broadcast is ignored, and the mobile check only logs.
 */
package com.minonix.wonderfull.puddingplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.push.helper.PuddingPushHelper;

/**
 * 네트워크 전환 관련 boadcast 접수
 *
 */
public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * Delayed tasks run on the looper of the thread that created this receiver.
     */
    private Handler handler = new Handler();
    /**
     * Because this is static, the quiet period holds across all receiver instances. It is set only
     * on a Wi-Fi connect and cleared only by the delayed task.
     */
    private static boolean wifiCooldown = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // For example, if Wi-Fi connects at 0 s, startPush runs at 2 s, and broadcasts
            // arriving before 10 s are skipped, including the net-changed notice.
            if (!wifiCooldown) {
                MLog.logd("NetChangeReceiver", "network state changed");
                IntentUtil.sendReceiverNetChanged();

                // get the different network states
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo returns null for a network type the device lacks. The resulting
                // exception is caught below, and the rest of that event is skipped.
                NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (NetworkInfo.State.CONNECTED == wifi) {
                    wifiCooldown = true;
                    MLog.logd("NetChangeReceiver", "current net state is wifi");
                    // 如果wifi网络，，十秒钟之内不再更改为wifi网络状态
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wifiCooldown = false;
                        }
                    }, 10 * 1000);
                    // 可重新连接
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PuddingPushHelper.getInstance().startPush();
                        }
                    }, 2 * 1000);
                }

                NetworkInfo.State mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (NetworkInfo.State.CONNECTED == mobile) {
                    MLog.logd("NetChangeReceiver", "current net state is mobile");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
