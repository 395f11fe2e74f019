/*
 * Implements the alarm operations by passing each call to the shared ApiHelper singleton together
 * with the Context captured at construction. Results and failures reach the caller only through
 * the supplied listeners.
 */
package com.minonix.wonderfull.puddingplus.morningnight.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarm;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MorningCallAlarm;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class MorningNightModelImpl implements MorningNightModel {
    /**
     * Kept for the life of this object and handed to every ApiHelper request made through it.
     */
    private Context context;

    /**
     * Any Context given here is the one all three operations pass on, so it must be usable for as
     * long as requests are made.
     */
    public MorningNightModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getMorningCall(JuanReqData reqData, CommonResponseCallback.Listener<MorningCallAlarm> listener,
                               CommonResponseCallback.ErrorListener errorListener) {
        // No validation or transformation happens here: reqData and both listeners go straight to
        // ApiHelper, and the other two methods follow the same pattern.
        ApiHelper.getInstance().getMorningCall(context, reqData, listener, errorListener);
    }

    @Override
    public void setChildrenAlarm(JuanReqData reqData, CommonResponseCallback.Listener<ChildrenSettingAlarm> listener,
                                 CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().setChildrenAlarm(context, reqData, listener, errorListener);
    }

    @Override
    public void deleteChildrenAlarm(JuanReqData reqData, CommonResponseCallback.Listener<Object> listener,
                                    CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().deleteChildrenAlarm(context, reqData, listener, errorListener);
    }

}
