/*
 * Fetches one reminder's full details and hands them to a GetCalendarDetailView. getCalendarDetail
 * posts the serial and the reminder number as JSON. On status_code "0" the CalendarInfo object in
 * the reply is copied into a ReminderInfo and passed to readSuccess; otherwise the server's
 * message goes to error.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.ui.view.GetCalendarDetailView;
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
public class GetCalendarDetailPresenterImpl implements GetCalendarDetailPresenter {
    private Context context;
    private GetCalendarDetailView view;
    private ApiService apiService;
    private static String TAG = GetCalendarDetailPresenterImpl.class.getSimpleName();

    public GetCalendarDetailPresenterImpl(Context context, GetCalendarDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getCalendarDetail(String puddingImei, String calendarNo) {
        apiService = UrlManager.getService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM",puddingImei);
            // A JSONException while building the request only prints a trace; the call below is
            // still made.
            jsonObject.put("CALENDAR_NO",calendarNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> jsonObjectCall = apiService.getCalendarDetail(jsonObject.toString());
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, when Gson could not parse the reply, is dropped here, and the view
                    // is not told.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Log.d(TAG,jsonObject.toString()+":::getCalendarDetail");
                    if ("0".equals(jsonObject.getString("status_code"))){
                        // getJSONObject throws when CalendarInfo is missing or is not an object;
                        // the catch below swallows the exception, and readSuccess is not called.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("CalendarInfo");
                        // optString yields an empty string for any absent field, so a reply
                        // lacking END_DATE still builds a ReminderInfo with "" in that slot. The
                        // arguments are positional, in the order ELDERLY_NO, CALENDAR_NO,
                        // CALENDAR_NAME, CALENDAR_DTL, START_DATE, END_DATE, CALENDAR_SORT,
                        // CALENDAR_USE_YN, so reordering them changes which field lands where.
                        ReminderInfo reminderInfo = new ReminderInfo(jsonObject1.optString("ELDERLY_NO"),
                                 jsonObject1.optString("CALENDAR_NO"),jsonObject1.optString("CALENDAR_NAME"),
                                 jsonObject1.optString("CALENDAR_DTL"),jsonObject1.optString("START_DATE"),
                                jsonObject1.optString("END_DATE"),jsonObject1.optString("CALENDAR_SORT"),
                                jsonObject1.optString("CALENDAR_USE_YN"));
                        view.readSuccess(reminderInfo);
                    }else{
                        view.error(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                  // A network failure is only logged, and the view receives no callback.
                  Log.d(TAG,"failed....");
            }
        });
    }
}
