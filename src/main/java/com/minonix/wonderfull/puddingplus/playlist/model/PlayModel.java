package com.minonix.wonderfull.puddingplus.playlist.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

/**
 * Model for commands that start or stop playback of one resource; results come back only through
 * the listeners.
 */
public interface PlayModel extends PlusBaseService {

    /**播放操作
     * @param data
     * @param callback
     * @param errorListener
     */
    void playResource(JuanReqData data, CommonResponseCallback.Listener<Object> callback, CommonResponseCallback.ErrorListener errorListener);

    /** 停止播放操作
     * @param data
     * @param callback
     * @param errorListener
     */
    void stopResource(JuanReqData data, CommonResponseCallback.Listener<Object> callback, CommonResponseCallback.ErrorListener errorListener);
}
