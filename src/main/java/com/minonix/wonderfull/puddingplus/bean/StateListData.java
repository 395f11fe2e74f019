/*
 * Holds the master state read for the home page and answers three derived questions from it.
 * isPlaying and isPause both read the status string of playinfo and compare it without regard to
 * case. So at most one of them is true, and both are false when playinfo is null or holds another
 * status. isNewMsg compares the newest message id in msginfo with an id saved per master in shared
 * preferences, so its answer can change when that saved id or the current master changes, even
 * though this object does not.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.pudding.dynamics.entity.FamilyDynamicsMomentEntity;
import com.minonix.pudding.home.entity.PlayInfoData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;

/**
 * Master state shown on the home page. The playing, paused and new-message flags are derived
 * from the play info and the message info.
 */
public class StateListData {

    private static final String STATUS_START = "start";
    private static final String STATUS_PAUSE = "pause";

    private boolean online;
    private PlayInfoData playinfo;
    private FamilyDynamicsMomentEntity msginfo;
    // 1 when locked
    private int lock_status;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public PlayInfoData getPlayinfo() {
        return playinfo;
    }

    public void setPlayinfo(PlayInfoData playinfo) {
        this.playinfo = playinfo;
    }

    public FamilyDynamicsMomentEntity getMsginfo() {
        return msginfo;
    }

    public void setMsginfo(FamilyDynamicsMomentEntity msginfo) {
        this.msginfo = msginfo;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    /**
     * True while the play status is "start".
     */
    public boolean isPlaying() {
        return playinfo != null && STATUS_START.equalsIgnoreCase(playinfo.getStatus());
    }

    /**
     * True while the play status is "pause".
     */
    public boolean isPause() {
        return playinfo != null && STATUS_PAUSE.equalsIgnoreCase(playinfo.getStatus());
    }

    /**
     * True when the newest message id is above the one saved when the message centre of the
     * current master was last opened.
     */
    public boolean isNewMsg() {
        if (msginfo == null) {
            return false;
        }
        // The saved id is keyed by whichever master is current at call time, so the same object
        // can answer differently after the master is switched.
        int seenId = SharedPreferencesUtil.getMsgFirstId(AccountUtil.getCurrentMasterId());
        // The comparison is strictly greater: a newest id of 42 against a saved 42 is not new,
        // while 43 is.
        return msginfo.getMaxid() > seenId;
    }
}
