/*
 * Payload of an open_media message naming the destination peer, the room, whether audio and video
 * are wanted, and the audio codec string; OpenMediaMessage creates it and turns its flags into a
 * CallAcceptInfo.
 */
package com.minonix.video.internal.live.model.call;

import com.minonix.video.internal.live.model.MessageBody;

public class OpenMediaBody extends MessageBody {

    private String destId;

    private String roomId;

    private boolean audio;

    private boolean video;

    /**
     * Stays empty unless the four-argument constructor sets it to opus;aac, since nothing else
     * here assigns it.
     */
    private String acodec = "";

    public OpenMediaBody() {
        super("open_media");
    }

    /**
     * Room comes first and the peer id second, and the peer id is stored as destId.
     */
    public OpenMediaBody(String room, String peerId, boolean audio, boolean video) {
        super("open_media");
        this.destId = peerId;
        roomId = room;
        this.audio = audio;
        this.video = video;
        this.acodec = "opus;aac";
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getAcodec() {
        return acodec;
    }
}
