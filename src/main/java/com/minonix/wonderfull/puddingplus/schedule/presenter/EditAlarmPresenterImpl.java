/*
 * Sends the device serial and every field of an AlarmInfo as one JSON update, then reports the
 * result to a SetAlarmView. editAlarm maps each getter onto a server key, enqueues the request and
 * returns; the callback calls setAlarmSuccess when status_code is "0" and setAlarmfail otherwise.
 * Unlike the other presenters here, an empty body and a transport failure also reach the view
 * through setAlarmfail. The view therefore hears back in every case except a reply whose JSON
 * cannot be read, which is only printed.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.SetAlarmView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAlarmPresenterImpl implements EditAlarmPresenter{
    private Context context;
    private static String logTag = EditAlarmPresenterImpl.class.getSimpleName();
    private static String getLogTag(){
        return logTag;
    }

    private ApiService apiService;
    private SetAlarmView setAlarmView;
    public EditAlarmPresenterImpl(Context context,SetAlarmView setAlarmView){
        this.context = context;
        this.setAlarmView = setAlarmView;
    }
    @Override
    public void editAlarm(String deviceNum, AlarmInfo alarmInfo) {
        apiService = UrlManager.getService();
        JSONObject jsonParam = new JSONObject();
        try {
            // The key, not the getter name, decides which server field is set: getSeniorNum feeds
            // ELDERLY_NO and getIsOnce feeds ALARM_PERIOD, so keep each pairing intact when
            // renaming.
            jsonParam.put("PUDDING_SERIALNUM",deviceNum);
            jsonParam.put("ELDERLY_NO",alarmInfo.getSeniorNum());
            jsonParam.put("ALARM_TIME",alarmInfo.getTime());
            jsonParam.put("ALARM_CODE",alarmInfo.getCode());
            jsonParam.put("ALARM_NAME",alarmInfo.getName());
            jsonParam.put("ALARM_DTL",alarmInfo.getDetail());
            jsonParam.put("ALARM_DATE",alarmInfo.getDate());
            jsonParam.put("ALARM_REPEAT_YN",alarmInfo.getRepeat());
            jsonParam.put("ALARM_REPEAT_NUM",alarmInfo.getRepeatNum());
            jsonParam.put("ALARM_USE_YN",alarmInfo.getUseYN());
            jsonParam.put("ALARM_NO",alarmInfo.getNum());
            jsonParam.put("ALARM_PERIOD",alarmInfo.getIsOnce());
        } catch (JSONException e) {
            // A JSONException here is only printed; the request still goes out with whatever keys
            // were put before the failure.
            e.printStackTrace();
        }
        Call<JsonObject> callset = apiService.editAlarm(jsonParam.toString());
        callset.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null response body is reported through setAlarmfail.
                    if (response.body() == null) {
                        Log.d(getLogTag(),"empty body::editAlarm");
                        // response.message() is the HTTP reason phrase, for example "Not Found"
                        // for a 404, and that text becomes the view's failure message.
                        setAlarmView.setAlarmfail(response.message());
                        return;
                    }
                    JSONObject obj = new JSONObject(response.body().toString());
                    Log.d(getLogTag(),obj.toString()+"::editAlarm");
                    if ("0".equals(obj.getString("status_code"))) {
                        setAlarmView.setAlarmSuccess();
                    }else {
                        setAlarmView.setAlarmfail(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures are logged and reported to the view as a failure.
                Log.d(getLogTag(),"failed.....");
                // String.valueOf turns a null exception message into the text "null", so
                // setAlarmfail never receives a null argument from this path.
                setAlarmView.setAlarmfail(String.valueOf(t.getMessage()));
            }
        });

    }
}
