/*
 * Fetches one alarm's details and hands them to a GetAlarmInfoView as an AlarmInfo. getAlarmInfo
 * sends the device serial and alarm number, then returns at once. The callback unwraps the reply
 * in two stages: the outer object carries status_code and message, and alarmInfoDtl holds the
 * alarm record itself. On status "0" the record's fields are copied into an AlarmInfo and passed
 * to readSuccess; otherwise error receives the server's message. Transport failures and empty
 * bodies are only logged.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.GetAlarmInfoView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAlarmInfoPresenterImpl implements  GetAlarmInfoPresenter {

    Context context;
    ApiService apiService;
    private static String logTag = GetAlarmInfoPresenterImpl.class.getSimpleName();
    private static String getLogTag(){return logTag;}

    GetAlarmInfoView alarmInfoView;
    public GetAlarmInfoPresenterImpl(Context context, GetAlarmInfoView alarmInfoView){
        this.context = context;
        this.alarmInfoView = alarmInfoView;
    }
    @Override
    public void getAlarmInfo(String deviceNum, String alarmNum) {
        apiService = UrlManager.getService();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("PUDDING_SERIALNUM",deviceNum);
            jsonParam.put("ALARM_NO",alarmNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = apiService.getAlarmInfo(jsonParam.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body (error status or empty reply) is only logged, as in onFailure.
                    if (response.body() == null) {
                        Log.d(getLogTag(),"empty body.....");
                        return;
                    }
                    JSONObject object = new JSONObject(response.body().toString());
                    Log.d(getLogTag(),object.toString()+"getAlarmInfo");
                    if ("0".equals(object.getString("status_code"))) {
                        // getString yields the value's JSON text whether alarmInfoDtl arrives as a
                        // nested object or as an encoded string, so re-parsing it works for both.
                        // If the key is absent, the exception reaches the catch and the view gets
                        // no callback.
                        JSONObject obj = new JSONObject(object.getString("alarmInfoDtl"));
                        // AlarmInfo takes thirteen strings by position, and the compiler cannot
                        // catch a swapped pair because every argument is a String, so this order
                        // must follow its constructor. optString returns a default instead of
                        // throwing, so a record with missing keys still yields an AlarmInfo.
                        AlarmInfo alarmInfo = new AlarmInfo(
                                obj.optString("ALARM_NO"),
                                obj.optString("ALARM_TIME"),
                                obj.optString("ALARM_NAME"),
                                obj.optString("ALARM_DTL"),
                                obj.optString("ALARM_REPEAT_YN"),
                                obj.optString("ALARM_REPEAT_TIME"),
                                obj.optString("ALARM_REPEAT_NUM"),
                                obj.optString("CONFIRM_YN"),
                                obj.optString("ELDERLY_NO"),
                                obj.optString("ALARM_CODE"),
                                obj.optString("ALARM_DATE"),
                                obj.optString("ALARM_PERIOD"),
                                obj.optString("ALARM_USE_YN"));
                        alarmInfoView.readSuccess(alarmInfo);
                    } else {
                        alarmInfoView.error(object.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getLogTag(),"failed.....");
            }
        });
    }
}
