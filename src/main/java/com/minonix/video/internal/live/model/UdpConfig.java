/*
 * Only the server address and port have setters, so they are the parts that can be filled in after
 * login, once a udp_seek lookup supplies the media server. The client id and the two device flags
 * stay as received.
 */
package com.minonix.video.internal.live.model;

/**
 * The media registration the server gives at login: this client's native id, the UDP media
 * server (empty when it must be looked up with udp_seek), and whether the platform echo
 * canceller and noise suppressor must stay off on this device.
 */
public class UdpConfig {
    private long clientId;
    private String serverAddress;
    private int serverPort;
    /**
     * Both flags default to false, which leaves the platform echo canceller and noise suppressor
     * allowed unless the registration says otherwise.
     */
    private boolean hwAecDisabled;
    private boolean hwNsDisabled;

    public long getClientId() {
        return clientId;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public boolean isHwAecDisabled() {
        return hwAecDisabled;
    }

    public boolean isHwNsDisabled() {
        return hwNsDisabled;
    }
}
