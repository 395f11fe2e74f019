package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MQTT broker the robot's alerts reach the phone through: a real broker (Moquette), in this
 * process on the loopback, not the company's. WMqttClient's fixed tcp://203.0.113.10:1883 goes
 * through AppCommonUtil.localUrl, which keeps the port and takes the setting's host, so the
 * broker listens on 127.0.0.1:1883 (the system property "puddingplus.mqtt.port" moves it, for a
 * machine where 1883 is taken; the app then keeps asking 1883). Anyone may connect. The robot
 * side is {@link #publish}: what the cloud sends to a user's topic.
 * <p>
 * The build sets "robolectric.bindRealServices", so the host binds the services the app binds
 * (Paho's MqttService, which MqttAndroidClient talks to) for real, as Android does.
 */
public final class Broker {
    public static final String PORT_PROPERTY = "puddingplus.mqtt.port";
    public static final int DEFAULT_PORT = 1883;

    private static Server server;
    /** The topics each connected client is subscribed to, by client id. */
    private static final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();

    private Broker() {
    }

    /** Starts the broker once for this process. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", System.getProperty(PORT_PROPERTY, String.valueOf(DEFAULT_PORT)));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        // no reports to the broker's makers: nothing leaves the loopback
        properties.setProperty("telemetry_enabled", "false");
        try {
            properties.setProperty("data_path", Files.createTempDirectory("broker").toString());
            Server started = new Server();
            started.startServer(new MemoryConfig(properties));
            started.addInterceptHandler(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "standin";
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }

                @Override
                public void onSubscribe(InterceptSubscribeMessage message) {
                    subscriptions.computeIfAbsent(message.getClientID(), id -> ConcurrentHashMap.newKeySet())
                            .add(message.getTopicFilter());
                }

                @Override
                public void onUnsubscribe(InterceptUnsubscribeMessage message) {
                    subscriptions.getOrDefault(message.getClientID(), ConcurrentHashMap.newKeySet())
                            .remove(message.getTopicFilter());
                }

                @Override
                public void onDisconnect(InterceptDisconnectMessage message) {
                    subscriptions.remove(message.getClientID());
                }

                @Override
                public void onConnectionLost(InterceptConnectionLostMessage message) {
                    subscriptions.remove(message.getClientID());
                }
            });
            server = started;
        } catch (IOException e) {
            throw new IllegalStateException("the MQTT broker could not listen", e);
        }
    }

    /** Publishes a message on a topic, as the cloud does for the robot's alerts. */
    public static void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8))
                .build(), "cloud");
    }

    /** Whether a client has subscribed to the topic. */
    public static boolean subscribed(String topic) {
        for (Set<String> topics : subscriptions.values()) {
            if (topics.contains(topic)) {
                return true;
            }
        }
        return false;
    }
}
