package com.minonix.video.internal.executor;

/**
 * The live engine's name for {@link com.minonix.video.internal.thread.SerialTaskExecutor}.
 */
public class SerialTaskExecutor extends com.minonix.video.internal.thread.SerialTaskExecutor {

    public SerialTaskExecutor(String name) {
        super(name);
    }
}
