/*
 * On each start command, briefly enters the foreground with a notification that opens the home
 * page. It then leaves the foreground, removes that notification and stops itself. It cannot be
 * bound and keeps no state between starts.
 */
package com.minonix.wonderfull.puddingplus.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

public class RestartService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = null;
        NotificationManager manager = null;
        String id = "default";
        // The builder uses channel id "default", which is created below before the notification is
        // posted; on Android O and later a notification needs an existing channel.
        builder = new Notification.Builder(this, id);
        builder.setSmallIcon(R.drawable.notification_template_icon_bg);
        builder.setContentTitle(null);
        builder.setContentText(null);
        Intent notificationIntent = new Intent(this, HomePageActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        builder.setContentIntent(pendingIntent);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(id, "기본 채널", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        // The notification id is 9. stopForeground(true) right after removes that same
        // notification, and stopSelf ends the service.
        startForeground(9, builder.build());
        stopForeground(true);
        stopSelf();
        // With START_NOT_STICKY, the system does not recreate the service after it is killed; each
        // run already finishes within this call.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
