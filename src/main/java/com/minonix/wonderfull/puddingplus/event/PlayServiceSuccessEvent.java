/*
 * Like the stop event, wraps a single PlayInfoData given at construction; getPlayInfoData returns
 * it unchanged, null included.
 */
package com.minonix.wonderfull.puddingplus.event;

import com.minonix.pudding.home.entity.PlayInfoData;

public class PlayServiceSuccessEvent {

    PlayInfoData mPlayInfoData;

    public PlayServiceSuccessEvent(PlayInfoData playInfoData) {
        mPlayInfoData = playInfoData;
    }

    public PlayInfoData getPlayInfoData() {
        return mPlayInfoData;
    }
}
