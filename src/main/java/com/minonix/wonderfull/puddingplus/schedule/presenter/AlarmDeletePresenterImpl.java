/*
 * Sends a delete request for one alarm on a device and reports the outcome to a DeleteView.
 * deleteAlarm puts the device serial and alarm number into a JSON string body, enqueues it through
 * the ApiService from UrlManager, and returns at once. The callback later parses the reply and
 * calls deleteSuccess when status_code is "0", or error with the server's message otherwise.
 * Transport failures and replies whose JSON cannot be read are only logged, so the view gets no
 * callback in those cases.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.common.view.DeleteView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmDeletePresenterImpl implements AlarmDeletePresenter{
    Context context;
    ApiService apiService;
    private static String logTag = AlarmDeletePresenterImpl.class.getSimpleName();
    private static String getLogTag(){return logTag;}

    DeleteView deleteView;
    public AlarmDeletePresenterImpl(Context context,DeleteView deleteView){
        this.context = context;
        this.deleteView = deleteView;
    }

    @Override
    public void deleteAlarm(String deviceNum, String alarmNum) {
        // The service is looked up again on every call and kept in the field, so the field stays
        // null until deleteAlarm first runs.
        apiService = UrlManager.getService();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("PUDDING_SERIALNUM",deviceNum);
            jsonParam.put("ALARM_NO",alarmNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = apiService.deleteAlarm(jsonParam.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, such as from a non-2xx response, has nothing to parse, so it
                    // is only logged.
                    JsonObject body = response.body();
                    if (body == null) {
                        Log.d(getLogTag(), "empty response....");
                        return;
                    }
                    JSONObject object = new JSONObject(body.toString());
                    // getString returns the value as text, so a numeric 0 and the string "0" both
                    // count as success; any other code, such as 1, goes to error with the message
                    // field.
                    if ("0".equals(object.getString("status_code"))) {
                        deleteView.deleteSuccess();
                    } else {
                        deleteView.error(object.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getLogTag(),"failed....");
            }
        });
    }
}
