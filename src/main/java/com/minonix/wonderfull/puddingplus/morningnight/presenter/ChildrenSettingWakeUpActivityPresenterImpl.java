/*
 * Turns view input into ChildrenSettingAlarmReq or ChildrenDeleteAlarmReq objects and sends them
 * through a MorningNightModel built from the constructor's Context. Each operation shows a loading
 * indicator when a view is attached. On reply it hides the indicator and reports either the result
 * or an ApiException to the view. Every callback first checks getActivityView(), so a view that
 * detached while the request was in flight receives nothing.
 */
package com.minonix.wonderfull.puddingplus.morningnight.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.ChildrenDeleteAlarmReq;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarm;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarmReq;
import com.minonix.wonderfull.puddingplus.morningnight.model.MorningNightModel;
import com.minonix.wonderfull.puddingplus.morningnight.model.MorningNightModelImpl;
import com.minonix.wonderfull.puddingplus.morningnight.ui.view.ChildrenSettingWakeUpActivityView;

import java.util.List;

public class ChildrenSettingWakeUpActivityPresenterImpl extends BasePresenter<ChildrenSettingWakeUpActivityView> implements
        ChildrenSettingWakeUpActivityPresenter {

    /**
     * Created once per presenter and shared by both operations.
     */
    private MorningNightModel model;

    public ChildrenSettingWakeUpActivityPresenterImpl(Context context) {
        model = new MorningNightModelImpl(context);
    }

    @Override
    public void setChildrenAlarm(int type, List<Integer> weeks, long timer, int id, int state, int bell_id) {

        // None of the arguments are checked in this method before they are copied into the
        // request.
        ChildrenSettingAlarmReq childrenSettingAlarmReq = new ChildrenSettingAlarmReq();
        childrenSettingAlarmReq.setType(type);
        childrenSettingAlarmReq.setWeek(weeks);
        childrenSettingAlarmReq.setTimer(timer);
        childrenSettingAlarmReq.setId(id);
        childrenSettingAlarmReq.setState(state);
        childrenSettingAlarmReq.setBell_id(bell_id);

        // Loading is shown only if a view is attached when the call starts.
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        model.setChildrenAlarm(childrenSettingAlarmReq, new CommonResponseCallback.Listener<ChildrenSettingAlarm>() {
            @Override
            public void onResponse(BaseResponse<ChildrenSettingAlarm> response) {
                // The view may have detached before the reply arrives, so return without touching
                // it.
                if (getActivityView() == null) {
                    return;
                }

                getActivityView().hideLoading();
                // A null response or null data still hides loading but calls neither
                // onSettingSuccess nor onSettingFailed, so the view gets no outcome.
                if (response != null && response.getData() != null) {
                    getActivityView().onSettingSuccess(response.getData());
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                // If ApiUtil yields null for this throwable, loading is hidden but onSettingFailed
                // is not called.
                ApiException exception = ApiUtil.getApiException(e);
                if (exception != null) {
                    getActivityView().onSettingFailed(exception);
                }
            }
        });
    }

    @Override
    public void deleteChildrenAlarm(int alarmId) {
        // Same flow as setChildrenAlarm: build the request, show loading, then report back through
        // the attached view.
        ChildrenDeleteAlarmReq deleteAlarmReq = new ChildrenDeleteAlarmReq();
        deleteAlarmReq.setAlarmId(alarmId);
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        model.deleteChildrenAlarm(deleteAlarmReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                // Success is reported whatever the response body holds, including a null response.
                getActivityView().onDeleteSuccess();
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                // As with saving, a null conversion result hides loading without calling
                // onDeleteFailed.
                ApiException exception = ApiUtil.getApiException(e);
                if (exception != null) {
                    getActivityView().onDeleteFailed(exception);
                }
            }
        });
    }
}
