/*
 * Serializable so that it can travel in an intent extra to StatisticsService, which writes its
 * four fields as one line through StatisticsFile.
 */
package com.minonix.appstatistics.bean;

import java.io.Serializable;

/**
 * One recorded statistics event: type 0 carries no data, type 1 carries data serialized by
 * StatisticsUtil.mapToString. The time is taken when the event is created.
 */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String eventId;
    private String data;
    private long time;

    public Event(int type, String eventId) {
        this(type, eventId, null);
    }

    public Event(int type, String eventId, String data) {
        this.type = type;
        this.eventId = eventId;
        this.data = data;
        // Stamped at construction, so the recorded time is when the event was created, not when
        // the service wrote it.
        this.time = System.currentTimeMillis();
    }

    public int getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public String getData() {
        return data;
    }

    public long getTime() {
        return time;
    }
}
