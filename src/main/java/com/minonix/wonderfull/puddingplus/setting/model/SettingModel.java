/*
 * Declares the device settings operations. Each one takes a JuanReqData request plus a success
 * listener and an error listener from CommonResponseCallback. Results arrive asynchronously
 * through those listeners, never as return values. SettingModelImpl implements all of them by
 * forwarding to ApiHelper.
 */
package com.minonix.wonderfull.puddingplus.setting.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PuddingInfoData;

public interface SettingModel extends PlusBaseService{

    /**
     * Like the other methods here except getPuddingInfo, its success listener receives an untyped
     * Object, so callers must not rely on a particular response shape.
     */
    void antiddiction(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void updateSecurityTime(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 布丁自动防御
     */
    void autoDenfense(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * The only operation whose success listener is typed, receiving PuddingInfoData instead of
     * Object.
     */
    void getPuddingInfo(JuanReqData juanReqData, CommonResponseCallback.Listener<PuddingInfoData> listener, CommonResponseCallback.ErrorListener errorListener);

    void setPuddingSound(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void setNightMode(JuanReqData juanReqData,  CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void transManager(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void updateMasterRemark(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void deleteMaster(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

}
