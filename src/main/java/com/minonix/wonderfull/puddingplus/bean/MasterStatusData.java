/*
 * Serializable snapshot that holds an online flag, a PlayInfoData, a FamilyDynamicsMomentEntity
 * and a lock value. Each part is set and read on its own.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.pudding.dynamics.entity.FamilyDynamicsMomentEntity;
import com.minonix.pudding.home.entity.PlayInfoData;

import java.io.Serializable;

/**
 * Current state of a master: online, what it plays, newest message id and lock state.
 */
public class MasterStatusData implements Serializable {
    private static final long serialVersionUID = 1L;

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

    /**
     * Returns the object as stored; it is null if setPlayinfo was never called, and the same holds
     * for msginfo.
     */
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

    /**
     * Returns the raw int; there is no boolean helper, so callers compare it with 1 themselves.
     */
    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }
}
