/*
 * Event holding one PlayInfoData reference from its constructor and returning that same reference,
 * possibly null, from the getter.
 */
package com.minonix.wonderfull.puddingplus.event;

import com.minonix.pudding.home.entity.PlayInfoData;

public class PlayServiceStopEvent {
    PlayInfoData mPlayInfoData;

    public PlayServiceStopEvent(PlayInfoData playInfoData) {
        mPlayInfoData = playInfoData;
    }

    public PlayInfoData getPlayInfoData() {
        return mPlayInfoData;
    }
}
