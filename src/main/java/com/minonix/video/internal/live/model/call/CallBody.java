/*
 * Payload of a message typed "call", carrying the target id, sid, storage flag, audio codec string
 * and the caller's client type; CallMessage builds it and reads sid, client type and codecs back
 * out.
 */
package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageBody;

public class CallBody extends MessageBody {

    private String destId;
    private String sid;
    private boolean storage = false;
    /**
     * Set only by the constructors here: empty for the no-argument form, opus;aac when built with
     * a destination and sid.
     */
    private String acodec = "";
    /** 主叫设备端的设备类型 */
    private String clientType;

    public CallBody() {
        super("call");
    }

    public CallBody(String destId, String sid) {
        super("call");
        this.destId = destId;
        this.sid = sid;
        this.acodec = "opus;aac";
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isStorage() {
        return storage;
    }

    public void setStorage(boolean storage) {
        this.storage = storage;
    }

    public String getAcodec() {
        return acodec;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
