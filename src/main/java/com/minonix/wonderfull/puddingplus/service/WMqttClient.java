/*
 * Keeps one Paho Android MQTT client tied to the user's phone number. init() or connect() first
 * gets the number from saved login data or shared preferences. It then shuts down any existing
 * client and builds and connects a new one. Each time a connection completes, the client
 * subscribes to four topics built from that number and sends every arriving message to
 * excuteMessage, which opens a popup only for the bare-number topic. The mqttClient field is
 * shared by init, the connect callbacks, disconnect and isConnected, and it is replaced
 * asynchronously inside the disconnect listener.
 */
package com.minonix.wonderfull.puddingplus.service;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.popup.PopupActivity;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class WMqttClient implements IWMqttClient {


    /**
     * Replaced on every init(); it is null before the first createAndConnect and again between
     * closing the old client and creating the new one, which isConnected allows for.
     */
    private        MqttAndroidClient mqttClient;
    private static String            TAG = WMqttClient.class.getSimpleName();
    private        String            serverUri;
    private        String            port;
    /**
     * Sent as the MQTT user name in the connect options built by createAndConnect.
     */
    private        String            name;

    private        MessageListener     messageListener;
    private        Context context;

    /**
     * Base of all four subscribed topics and of the will topic, so init() must set it before
     * createAndConnect builds any topic string.
     */
    private String phoneNum;
    private boolean initialized = false;

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }
    /**
     * Fixes the broker URI and user name up front; init(Service) can later swap the Service, but
     * only clients created after the swap use it.
     */
    public WMqttClient(Service service,Context context) {
        this.serverUri = "tcp://203.0.113.10:1883";
        this.port = "1833";
        this.name = "mqtt_user";
        this.context = context;
        this.service = service;
    }

    public void init(Service service){
        this.service = service;
    }

    /**
     * Matches the topic exactly: only the bare phone-number topic opens PopupActivity, with the
     * payload text as the message, while messages on the a, b and c topics are logged by their
     * listeners and then dropped here. Exceptions are printed rather than thrown back into the
     * Paho listener.
     */
    public void excuteMessage(String topic, MqttMessage message){
        try {
            if (phoneNum.equals(topic)){
                PopupActivity.launch(context,message.toString(),"","mqtt");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface MessageListener{
        void messageArrived(String topic);
    }

    private Service service;

    @Override
    public void init() {
        // Prefers the number from login data and writes it back to preferences, so a later start
        // without login data still finds the last known number.
        if(SerialUtil.readLoginData()!=null){
            phoneNum = SerialUtil.readLoginData().getPhone();
            SharedPrefManager.getInstance(context).setPhoneNum(phoneNum);
        }else{
            phoneNum = SharedPrefManager.getInstance(context).getPhoneNum();
        }
        Log.d(TAG, "init::::::"+phoneNum);
        // The old client is unregistered and closed, and its replacement is created, inside both
        // disconnect callbacks, so it goes away whether the disconnect succeeds or fails; init()
        // itself returns before the new client exists.
        if(mqttClient!=null) {
            try {
                mqttClient.disconnect(service, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken mqttToken) {
                        Log.d(TAG,"disconnect::onSuccess");
                        mqttClient.unregisterResources();
                        mqttClient.close();
                        mqttClient = null;
                        createAndConnect();
                    }

                    @Override
                    public void onFailure(IMqttToken mqttToken, Throwable throwable) {
                        Log.d(TAG,"disconnect::onFailure");
                        mqttClient.unregisterResources();
                        mqttClient.close();
                        mqttClient = null;
                        createAndConnect();
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }else {
            createAndConnect();
        }
    }

    private void createAndConnect(){
        // A fresh random client id on every call, together with the clean session set below, means
        // the broker keeps no subscriptions from an earlier client.
        mqttClient = new MqttAndroidClient(service, AppCommonUtil.localUrl(serverUri), MqttClient.generateClientId());
        mqttClient.setTraceCallback(new MqttTraceCallback());
        mqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (reconnect) {
                    Log.d(TAG, "Reconnected to : " + serverURI);
                    // Because Clean Session is true, we need to re-subscribe
                } else {
                    Log.d(TAG, "Connected to: " + serverURI);
                }

                // Publishes made while offline are queued in memory, up to 100, and not persisted;
                // because oldest messages are not deleted, a full buffer refuses new ones instead
                // of dropping old ones.
                DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                disconnectedBufferOptions.setBufferEnabled(true);
                disconnectedBufferOptions.setBufferSize(100);
                disconnectedBufferOptions.setPersistBuffer(false);
                disconnectedBufferOptions.setDeleteOldestMessages(false);
                mqttClient.setBufferOpts(disconnectedBufferOptions);

                try {
                    // Runs on the first connect and on every automatic reconnect alike; all four
                    // topics use QoS 0, so anything sent while the link was down is not
                    // redelivered.
                    mqttClient.subscribe(phoneNum, 0, new IMqttMessageListener() {
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            Log.d(TAG, "messageArrived:"+topic+" : "+message);
                            excuteMessage(topic,message);
                        }
                    });
                    mqttClient.subscribe(phoneNum+"a", 0, new IMqttMessageListener() {
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            Log.d(TAG, "messageArrived1:"+topic+" : "+message);
                            excuteMessage(topic,message);
                        }
                    });
                    mqttClient.subscribe(phoneNum+"b", 0, new IMqttMessageListener() {
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            Log.d(TAG, "messageArrived2:"+topic+" : "+message);
                            excuteMessage(topic,message);
                        }
                    });
                    mqttClient.subscribe(phoneNum+"c", 0, new IMqttMessageListener() {
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            Log.d(TAG, "messageArrived3:"+topic+" : "+message);
                            excuteMessage(topic,message);
                        }
                    });
                } catch (MqttException ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                Log.d(TAG, "The Connection was lost.");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                Log.d(TAG, "Incoming message: " + new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        });

        // The connection timeout passed to Paho is in seconds, so a connect attempt may wait up to
        // 300 seconds before failing.
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setUserName(name);
        mqttConnectOptions.setConnectionTimeout(300);
        mqttConnectOptions.setPassword("YOUR_MQTT_PASSWORD".toCharArray());
        // Last will on the bare phone-number topic, at QoS 0 and not retained: if the broker loses
        // this client uncleanly, subscribers to that topic receive serverUri followed by the
        // number.
        mqttConnectOptions.setWill(phoneNum, (serverUri+phoneNum).getBytes(), 0, false);
        try {
            // connect is asynchronous; success here only logs, and subscribing happens later in
            // connectComplete.
            mqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "onSuccess");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.d(TAG, "Failed to connect to:" + serverUri);
                }
            });
        } catch (MqttException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void connect() {
        init();
    }

    @Override
    public void disconnect() {
        mqttClient.unregisterResources();
        try {
            mqttClient.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        // Returns false when no client exists, including the gap while init() is replacing it.
        return mqttClient != null ? mqttClient.isConnected() : false;
    }


}
