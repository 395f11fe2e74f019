/*
 * Declares three alarm operations: fetch the wake-up or sleep settings, save a child's alarm, and
 * delete a child's alarm. Each takes a request object, a success listener typed to the data it
 * expects back, and an error listener.
 */
package com.minonix.wonderfull.puddingplus.morningnight.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarm;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MorningCallAlarm;

public interface MorningNightModel {
    /**
     * 获取起床或睡觉的设置参数
     *
     * @param reqData
     * @param listener
     * @param errorListener
     */
    void getMorningCall(JuanReqData reqData, CommonResponseCallback.Listener<MorningCallAlarm> listener,
                        CommonResponseCallback.ErrorListener errorListener);

    /**
     * On success the listener receives the saved alarm as a ChildrenSettingAlarm.
     */
    void setChildrenAlarm(JuanReqData reqData, CommonResponseCallback.Listener<ChildrenSettingAlarm> listener,
                          CommonResponseCallback.ErrorListener errorListener);

    /**
     * Delete reports success with an untyped Object payload.
     */
    void deleteChildrenAlarm(JuanReqData reqData, CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener);
}
