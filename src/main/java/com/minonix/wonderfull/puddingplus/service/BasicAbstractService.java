/*
 * Base for services that must run in the foreground. A subclass calls startForeground(int), which
 * builds a notification with a custom expanded layout, registers a channel on Android 8 and later,
 * and promotes the service. onStartCommand returns START_STICKY, so the system recreates the
 * service after killing it.
 */
package com.minonix.wonderfull.puddingplus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.minonix.wonderfull.puddingplus.R;

public abstract class BasicAbstractService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The id given here becomes the notification id, so it must not be 0, which startForeground
     * rejects.
     */
    public void startForeground(int startId) {
        showForegroundNotification(startId);
    }

    private void showForegroundNotification(int startId) {
        int layoutId = R.layout.activity_hide_notification_layout;
        RemoteViews remoteViews = new RemoteViews(getPackageName(), layoutId);
        Notification.Builder builder = new Notification.Builder(this);
        // Android 8 and later refuse a foreground notification without a small icon or a channel.
        builder.setSmallIcon(R.drawable.ic_launcher_small);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists only updates it, so calling this on every
            // start adds no extra channels.
            manager.createNotificationChannel(new NotificationChannel("default", "기본 채널", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("default");
        }
        Notification notification = builder.build();
        notification.bigContentView = remoteViews;
        startForeground(startId, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

}
