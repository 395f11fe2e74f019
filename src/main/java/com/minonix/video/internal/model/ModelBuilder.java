package com.minonix.video.internal.model;

/**
 * Builds the text sent to the server from a message model.
 */
public interface ModelBuilder {
    String build(Object model);
}
