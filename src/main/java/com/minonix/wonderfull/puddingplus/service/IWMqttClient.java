/*
 * Contract for an MQTT client wrapper with setup, connect, disconnect and a connection-state
 * check.
 */
package com.minonix.wonderfull.puddingplus.service;

public interface IWMqttClient {
    void init();

    void connect();

    void disconnect();

    boolean isConnected();
}
