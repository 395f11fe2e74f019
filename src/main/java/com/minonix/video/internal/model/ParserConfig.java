package com.minonix.video.internal.model;

import com.google.gson.Gson;

/**
 * Configuration of a {@link ModelParser}: messages are JSON both ways, and outgoing models are
 * written with Gson (null fields left out).
 */
public class ParserConfig implements ModelBuilder {
    private final Gson gson = new Gson();

    @Override
    public String build(Object model) {
        return gson.toJson(model);
    }
}
