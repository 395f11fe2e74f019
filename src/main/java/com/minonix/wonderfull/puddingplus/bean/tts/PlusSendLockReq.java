/*
 * Request body that locks the mic order: it adds the unique code, mode, lock time and a TTS string
 * to the JuanReqData base fields. Each field has only a plain getter and setter, and the ints stay
 * 0 until set.
 */
package com.minonix.wonderfull.puddingplus.bean.tts;

import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

public class PlusSendLockReq extends JuanReqData {

    //唯一码
    private int    wid;
    //麦序模式
    private int    mode_type;
    //麦序锁住时间
    private int    lock_time;
    /**
     * Plain string carried with the lock request; nothing here formats or checks it.
     */
    private String tts;

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getMode_type() {
        return mode_type;
    }

    public void setMode_type(int mode_type) {
        this.mode_type = mode_type;
    }

    public int getLock_time() {
        return lock_time;
    }

    public void setLock_time(int lock_time) {
        this.lock_time = lock_time;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }
}
