/*
 * Creates a reminder on the server and reports the outcome to an AddCalendarView. addCalendarInfo
 * flattens the ReminderInfo into a JSON object keyed by the server's field names and sends it as a
 * string through the ApiService from UrlManager. The reply is handled asynchronously in Retrofit's
 * callback: status_code "0" calls saveSuccess, while any other code, a null body or a network
 * failure calls error.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.ui.view.AddCalendarView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @包名 com.minonix.wonderfull.puddingplus.home.presenter
 */
public class AddCalendarPresenterImpl implements AddCalendarPresenter {
    private Context context;
    private AddCalendarView view;
    private ApiService apiService;
    private static String TAG = AddCalendarPresenterImpl.class.getSimpleName();

    public AddCalendarPresenterImpl(Context context,AddCalendarView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void addCalendarInfo(String puddingImei, ReminderInfo reminderInfo) {
        // The service is looked up again on every call rather than once in the constructor, so
        // each request uses whatever UrlManager returns at that moment.
        apiService = UrlManager.getService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM",puddingImei);
            jsonObject.put("ELDERLY_NO",reminderInfo.getSeniorNum());
            jsonObject.put("CALENDAR_NAME",reminderInfo.getName());
            jsonObject.put("CALENDAR_DTL",reminderInfo.getDetail());
            jsonObject.put("START_DATE",reminderInfo.getStartDate());
            jsonObject.put("END_DATE",reminderInfo.getEndDate());
            jsonObject.put("CALENDAR_SORT",reminderInfo.getSort());
        } catch (JSONException e) {
            // If a put fails, the request below is still sent, carrying only the fields added
            // before the failure.
            e.printStackTrace();
        }
        Call<JsonObject> jsonObjectCall = apiService.addCalendarInfo(jsonObject.toString());
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A body Gson could not parse gives a null body here, which is reported to
                    // the view.
                    if (response.body() == null) {
                        view.error(response.message());
                        return;
                    }
                    // The Gson body is turned back into text and reparsed with org.json, so the
                    // rest of the handler works on a JSONObject.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Log.d(TAG,jsonObject.toString()+"::addCalendarInfo");
                    if ("0".equals(jsonObject.getString("status_code"))){
                        view.saveSuccess();
                    }else {
                        // If status_code or message is absent, getString throws; the catch below
                        // only prints the trace, so the view hears nothing in that case.
                        view.error(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            // A network failure is logged and passed to the view as an error.
            Log.d(TAG,"failed.....");
            view.error(t.getMessage());
            }
        });
    }
}
