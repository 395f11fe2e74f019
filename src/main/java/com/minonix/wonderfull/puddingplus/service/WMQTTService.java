/*
 * Keeps an MQTT client running inside a service. The first start creates and initializes a
 * WMqttClient, and each start records its intent in the static serviceIntent. Because
 * onStartCommand returns START_NOT_STICKY, the system does not recreate the service after a kill.
 * When onDestroy runs, it disconnects the client and schedules a broadcast to AlarmReceiver one
 * second later.
 */
package com.minonix.wonderfull.puddingplus.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Calendar;

import org.eclipse.paho.android.service.MqttAndroidClient;

public class WMQTTService extends Service {

    public static Intent serviceIntent = null;
    private static final String logTag = WMQTTService.class.getSimpleName();
    private String brokerUri = "tcp://203.0.113.10:1883";
    private String brokerUser = "mqttuser";
    private String brokerPort = "1833";

    private IWMqttClient wmqttClient = null;
    private MqttAndroidClient mqttClient = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(logTag, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceIntent = intent;

        Log.d(logTag, "service start..");

        // The client is created once per service instance; later starts reuse it without calling
        // init again.
        if(wmqttClient == null) {
            wmqttClient = new WMqttClient(this, this);
            wmqttClient.init();
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "Destroyed...");
        wmqttClient.disconnect();

        if (mqttClient != null) {
            mqttClient.unregisterResources();
            mqttClient.close();
            serviceIntent = null;
        }

        scheduleRestart();
    }

    private void scheduleRestart() {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, 1);

        //restart the service
        Intent restartIntent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with no flags yields the same PendingIntent on every call, so a newer
        // alarm replaces a pending one instead of adding another.
        PendingIntent pintent = PendingIntent.getBroadcast(this, 0, restartIntent, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pintent);
    }
}
