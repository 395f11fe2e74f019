package com.minonix.video.internal.live.model.passthrough;

import com.google.gson.JsonElement;

/**
 * A passthrough text and, when the text is JSON, its parsed form.
 */
public class PassthroughPayload {
    private final String text;
    private final JsonElement json;

    public PassthroughPayload(String text, JsonElement json) {
        this.text = text;
        this.json = json;
    }

    public String getText() {
        return text;
    }

    /**
     * @return the parsed text, or null when it is not JSON
     */
    public JsonElement getJson() {
        return json;
    }
}
