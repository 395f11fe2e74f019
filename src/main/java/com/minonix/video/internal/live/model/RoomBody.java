/*
 * One class serves both requests: the bodyType passed in decides which one. roomId has no getter.
 */
package com.minonix.video.internal.live.model;

/**
 * Body of "open" (open a room) and "checkout" (leave it): the room's id.
 */
public class RoomBody extends MessageBody {
    private final String roomId;

    public RoomBody(String bodyType, String roomId) {
        super(bodyType);
        this.roomId = roomId;
    }
}
