/*
 * Stand-in for Firebase Cloud Messaging / Instance ID (com.google.firebase), not the library
 * itself: written for this project from its callers. No Google service is contacted.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the app subclasses to receive pushes. Nothing delivers pushes here on its own: a
 * test or run hands a {@link RemoteMessage} to onMessageReceived, or a token to onNewToken.
 */
public class FirebaseMessagingService extends Service {

    /**
     * A push arrived.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Pushes were dropped on the server before delivery.
     */
    public void onDeletedMessages() {
    }

    /**
     * The registration token changed.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
