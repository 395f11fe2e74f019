/*
 * Fetches wake-up or sleep settings through a MorningNightModel and passes the result to a
 * MorningCallActivityView. Separately, it builds MorningCall objects from string resources so the
 * screen has step text without a network call. On the remote path, a reply carrying data counts as
 * success and anything else as an error. The two local builders pair one description string with
 * one step-name string per step: three steps for morning and two for night. They read resources
 * from the static PuddingPlusApplication.mApp rather than the constructor's Context.
 */
package com.minonix.wonderfull.puddingplus.morningnight.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.MorningCall;
import com.minonix.wonderfull.puddingplus.bean.MorningCallAlarm;
import com.minonix.wonderfull.puddingplus.bean.MorningCallData;
import com.minonix.wonderfull.puddingplus.bean.MorningCallReq;
import com.minonix.wonderfull.puddingplus.morningnight.model.MorningNightModel;
import com.minonix.wonderfull.puddingplus.morningnight.model.MorningNightModelImpl;
import com.minonix.wonderfull.puddingplus.morningnight.ui.view.MorningCallActivityView;

import java.util.ArrayList;
import java.util.List;

public class MorningCallActivityPresenterImpl extends BasePresenter<MorningCallActivityView>
        implements MorningCallActivityPresenter {
    private MorningNightModel model;

    public MorningCallActivityPresenterImpl(Context context) {
        model = new MorningNightModelImpl(context);
    }

    @Override
    public void getMorningCall(int type) {
        MorningCallReq req = new MorningCallReq();
        req.setType(type);
        model.getMorningCall(req, new CommonResponseCallback.Listener<MorningCallAlarm>() {
            @Override
            public void onResponse(BaseResponse<MorningCallAlarm> response) {
                // Skip delivery entirely if the view has detached before the reply.
                if (getActivityView() == null) {
                    return;
                }
                if (response != null && response.getData() != null) {
                    getActivityView().getMorningCallSuccess(response.getData());
                } else {
                    // A reply without data is reported as an error with a null exception, so
                    // getMorningCallError must accept null.
                    getActivityView().getMorningCallError(null);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() == null) {
                    return;
                }
                // The converted exception is forwarded even when ApiUtil returns null.
                ApiException exception = ApiUtil.getApiException(e);
                getActivityView().getMorningCallError(exception);
            }
        });
    }

    @Override
    public MorningCall getMorLocalBufferData() {
        // Only the description and step name are set on each entry here.
        MorningCall morningCall = new MorningCall();

        // Relies on the static application instance being initialised; if mApp is null, the first
        // getString call throws NullPointerException.
        Context context = PuddingPlusApplication.mApp;
        // descArray and stepNameArray are parallel: index i of each forms one step. If
        // stepNameArray were shorter, the loop would throw ArrayIndexOutOfBoundsException.
        String[] descArray = {context.getString(R.string.step1_wake_up_des),
                context.getString(R.string.step2_wake_up_des),
                context.getString(R.string.step3_wake_up_des),};

        String[] stepNameArray = {context.getString(R.string.step1_wake_up_des_start),
                context.getString(R.string.step2_wake_up_des_start),
                context.getString(R.string.step3_wake_up_des_start)};

        List<MorningCallData> callDatas = new ArrayList<>();
        // For example, the morning list yields three entries in order: step1 at index 0 through
        // step3 at index 2.
        for (int i = 0; i < descArray.length; i++) {
            MorningCallData data = new MorningCallData();
            data.setDescription(descArray[i]);
            data.setStep_name(stepNameArray[i]);
            callDatas.add(data);
        }
        morningCall.setList(callDatas);
        return morningCall;
    }

    @Override
    public MorningCall getNigLocalBufferData() {
        MorningCall morningCall = new MorningCall();

        // Same construction as the morning list, but with two sleep steps.
        Context context = PuddingPlusApplication.mApp;
        String[] descArray = {context.getString(R.string.step1_sleep_des),
                context.getString(R.string.step2_sleep_des)};

        String[] stepNameArray = {context.getString(R.string.step1_sleep_des_start),
                context.getString(R.string.step2_sleep_des_start)};

        List<MorningCallData> callDatas = new ArrayList<>();
        for (int i = 0; i < descArray.length; i++) {
            MorningCallData data = new MorningCallData();
            data.setDescription(descArray[i]);
            data.setStep_name(stepNameArray[i]);
            callDatas.add(data);
        }
        morningCall.setList(callDatas);
        return morningCall;
    }

}
