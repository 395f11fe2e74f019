/*
 * Uploads one alarm's settings to the server and reports the outcome to a SetAlarmView.
 * uploadAlarmSetting copies fields of the AlarmInfo, plus the current master id, into a JSON body
 * and enqueues setAlarm. The callback maps the reply to setAlarmSuccess or setAlarmfail. Empty
 * bodies and transport failures also reach the view as setAlarmfail; only JSON parse errors end
 * silently.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.SetAlarmView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetAlarmPresenterImpl implements SetAlarmPresenter {
    private static final String className = SetAlarmPresenterImpl.class.getSimpleName();
    SetAlarmView view;
    Context context;
    ApiService apiService;

    static String getTag() {
        return className;
    }

    public SetAlarmPresenterImpl(Context context, SetAlarmView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void uploadAlarmSetting(AlarmInfo info) {
        apiService = UrlManager.getService();
        JSONObject params = new JSONObject();
        try {
            // The serial number comes from the current account, not from the AlarmInfo.
            params.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
            params.put("ELDERLY_NO", info.getSeniorNum());
            params.put("ALARM_TIME", info.getTime());
            params.put("ALARM_CODE", info.getCode());
            params.put("ALARM_NAME", info.getName());
            params.put("ALARM_DTL", info.getDetail());
            params.put("ALARM_DATE", info.getDate());
            params.put("ALARM_REPEAT_YN", info.getRepeat());
            params.put("ALARM_REPEAT_NUM", info.getRepeatNum());
            params.put("ALARM_USE_YN", info.getUseYN());
            // ALARM_PERIOD is filled from getIsOnce.
            params.put("ALARM_PERIOD", info.getIsOnce());
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with whatever params holds.
            e.printStackTrace();
        }
        apiService.setAlarm(params.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A non-2xx response has a null body, which is reported through setAlarmfail.
                    if (response.body() == null) {
                        view.setAlarmfail(response.message());
                        return;
                    }
                    JSONObject jObj = new JSONObject(response.body().toString());
                    Log.d(getTag(), jObj.toString());
                    String code = jObj.getString("status_code");
                    // "0" means saved; any other status_code forwards the server's message.
                    if ("0".equals(code)) {
                        view.setAlarmSuccess();
                    } else {
                        String message = jObj.getString("message");
                        view.setAlarmfail(message);
                    }
                } catch (JSONException e) {
                    // A missing status_code or message lands here and is only printed; the view
                    // gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures are logged and reported to the view as a failure.
                Log.d(getTag(), "onFailure!!");
                // String.valueOf turns a null message into the text "null", so the view never
                // receives null.
                view.setAlarmfail(String.valueOf(t.getMessage()));
            }
        });
    }
}
