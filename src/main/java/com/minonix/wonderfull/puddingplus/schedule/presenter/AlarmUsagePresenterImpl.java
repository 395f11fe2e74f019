/*
 * Posts a new ALARM_USE_YN value for one alarm and tells an AlarmUsageView whether the server
 * accepted it. updateAlarmUsage packs the alarm number and flag into a JSON string, enqueues the
 * request, and returns before any reply arrives. The callback calls updateSuccess when status_code
 * is "0" and error with the server's message otherwise. Unlike the delete request, no device
 * serial is sent; the alarm number alone identifies the alarm.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.AlarmUsageView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmUsagePresenterImpl implements AlarmUsagePresenter{
    Context context;
    ApiService apiService;
    private static String logTag = AlarmUsagePresenterImpl.class.getSimpleName();
    private static String getLogTag(){return logTag;}

    AlarmUsageView usageView;
    public AlarmUsagePresenterImpl(Context context,AlarmUsageView usageView){
        this.context = context;
        this.usageView = usageView;
    }

    @Override
    public void updateAlarmUsage(String alarmNum, String isUse) {

        apiService = UrlManager.getService();
        JSONObject jsonParam = new JSONObject();
        try {
            // isUse is sent unchanged as ALARM_USE_YN with no check on its value, so whatever flag
            // text the caller passes is what the server receives.
            jsonParam.put("ALARM_NO",alarmNum);
            jsonParam.put("ALARM_USE_YN",isUse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = apiService.updateAlarmUsage(jsonParam.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body is logged and skipped.
                    if (response.body() == null) {
                        Log.d(getLogTag(),"failed....");
                        return;
                    }
                    JSONObject object = new JSONObject(response.body().toString());
                    if ("0".equals(object.getString("status_code"))) {
                        usageView.updateSuccess();
                    } else {
                        // getString throws if message is absent; the catch only prints the trace,
                        // so the view then gets no callback.
                        usageView.error(object.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure reaches only the log; the view gets neither updateSuccess
                // nor error.
                Log.d(getLogTag(),"failed....");
            }
        });
    }
}
