package com.minonix.wonderfull.puddingplus.push.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.minonix.wonderfull.puddingplus.popup.PopupActivity;

public class FirebaseMessageService extends FirebaseMessagingService {
    /**
     * The tag is taken from the Firebase base class, so log lines show its name rather than this
     * service's.
     */
    private static final String TAG = FirebaseMessagingService.class.getSimpleName();
    /**
     * Kept as a field and reset for each data message, so one without a notification gets an
     * empty body.
     */
    private String notificationBody = "";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "refreshed token: " + s);
        // onNewToken 갱신된 token이 확인될때 발생합니다.
        // 해당 함수에서 새로 갱신된 token을 확인할 수 있습니다.
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // onMessageReceived 메시지를 받으면 발생하는 함수입니다.
        // 해당 함수에서 받은 메시지에 대한 처리를 할수 있습니다.

        Log.d(TAG, "from : " + remoteMessage.getFrom() + "content : " + remoteMessage.getData() );
        // 메시지 데이터 부분 출력
        if (remoteMessage.getData().size() > 0) {
            String payload = remoteMessage.getData().toString();
            notificationBody = "";
            Log.d(TAG, "message payload : " + payload);
            if(remoteMessage.getNotification() != null) {
                Log.d(TAG, "message Notification Body : " + remoteMessage.getNotification().getBody());
                notificationBody = remoteMessage.getNotification().getBody();
            }
            // Always true here, so every data message with a payload launches the popup.
            boolean pushOnOff = true;
            Log.d(TAG, pushOnOff + "::::push onoff");
            if(pushOnOff) {
                if(payload != null) {
                    // The payload passed on is the data map's toString form, not JSON.
                    PopupActivity.launch(getApplicationContext(), payload, notificationBody, "fcm");
                }
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        // onDeleteMessages 소멸되거나 수신하지 못한 메시지가 있을 때 발생하는 함수입니다.
        // 해당 함수에서 수신받지 못한 메시지에 대한 처리를 할 수 있습니다.
    }
}
