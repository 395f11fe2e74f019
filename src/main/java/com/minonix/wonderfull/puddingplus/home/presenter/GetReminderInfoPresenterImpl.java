/*
 * Loads all reminders for a device within a date range and passes them to a GetReminderInfoView.
 * getReminderInfo posts the serial and both dates as JSON. On status_code "0" every element of the
 * CalendarInfo array becomes a ReminderInfo, and the whole list goes to getSuccess; otherwise the
 * server's message goes to error.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.ui.view.GetReminderInfoView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @包名 com.minonix.wonderfull.puddingplus.home.presenter
 * @描述: 获取提醒
 */
public class GetReminderInfoPresenterImpl implements GetReminderInfoPresenter {
    private Context context;
    private GetReminderInfoView view;
    ApiService apiService;
    private static String TAG = GetReminderInfoPresenterImpl.class.getSimpleName();

    public GetReminderInfoPresenterImpl(Context context, GetReminderInfoView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getReminderInfo(String puddingImei, String begin, String end) {
        apiService = UrlManager.getService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM", puddingImei);
            // begin and end are forwarded unchanged as START_DATE and END_DATE, with no format
            // check here.
            jsonObject.put("START_DATE", begin);
            jsonObject.put("END_DATE", end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> jsonObjectCall = apiService.getReminderInfo(jsonObject.toString());
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body returns without calling the view; the empty onFailure below does
                    // the same for network errors, so in both cases the view is not notified.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Log.d(TAG, jsonObject.toString() + "::getReminderInfo");
                    List<ReminderInfo> list = new ArrayList<>();
                    if ("0".equals(jsonObject.getString("status_code"))) {
                        // getJSONArray throws if CalendarInfo is missing or is not an array; the
                        // exception is caught below, and neither getSuccess nor error runs.
                        JSONArray jsonArray = jsonObject.getJSONArray("CalendarInfo");
                        // An empty array still reaches getSuccess, with an empty list. If any
                        // element is not a JSON object, getJSONObject throws mid-loop and the
                        // partly built list is dropped, not delivered.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Missing fields become empty strings through optString; the arguments
                            // keep the same positional order as in the detail presenter, with
                            // ELDERLY_NO first and CALENDAR_USE_YN last.
                            ReminderInfo reminderInfo = new ReminderInfo(jsonArray.getJSONObject(i).optString("ELDERLY_NO"),
                                    jsonArray.getJSONObject(i).optString("CALENDAR_NO"), jsonArray.getJSONObject(i).optString("CALENDAR_NAME"),
                                    jsonArray.getJSONObject(i).optString("CALENDAR_DTL"), jsonArray.getJSONObject(i).optString("START_DATE"),
                                    jsonArray.getJSONObject(i).optString("END_DATE"), jsonArray.getJSONObject(i).optString("CALENDAR_SORT"),
                                    jsonArray.getJSONObject(i).optString("CALENDAR_USE_YN"));
                            list.add(reminderInfo);
                        }
                      view.getSuccess(list);
                    } else {
                        view.error(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
