package com.minonix.video.internal.signal;

import android.content.Context;

import com.minonix.video.internal.listener.ConsoleListener;
import com.minonix.video.media.UserType;

/**
 * VideoCall's name for {@link com.minonix.video.internal.signaling.CallSignaling}.
 */
public class CallSignaling extends com.minonix.video.internal.signaling.CallSignaling {

    public CallSignaling(Context context, String url, String userId, UserType userType, String token,
                         String bizType, ConsoleListener listener) {
        super(context, url, userId, userType, token, bizType, listener);
    }
}
