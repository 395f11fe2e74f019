package com.minonix.video.internal.live.model.passthrough;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Turns the text of a passthrough message into a {@link PassthroughPayload}.
 */
public class PassthroughBuilder {
    private final JsonParser parser = new JsonParser();

    /**
     * @return null for a null text
     */
    public PassthroughPayload build(String text) {
        if (text == null) {
            return null;
        }
        JsonElement json;
        try {
            json = parser.parse(text);
        } catch (JsonParseException e) {
            json = null;
        }
        return new PassthroughPayload(text, json);
    }
}
