package com.minonix.video.internal.live.model.call;

/**
 * A UDP media server.
 */
public class UdpServerAddress {
    private String address;
    private int port;

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
