/*
 * Fetches the alarm list and per-category counts for one device serial number and hands them to a
 * GetTotalAlarmView. getTotalAlarm puts the serial number into a JSON body and enqueues an
 * asynchronous Retrofit call. The callback parses the reply into an AlarmStatus and a list of
 * AlarmInfo, then calls readSuccess or readFail on the view. The alarmList field is shared across
 * calls, and requestCode is passed back unchanged so the caller can tell replies apart.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.AlarmStatus;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.GetTotalAlarmView;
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

public class GetTotalAlarmPresenterImpl implements GetTotalAlarmPresenter {
    private static String className = GetTotalAlarmPresenterImpl.class.getSimpleName();
    GetTotalAlarmView view;
    Context context;
    ApiService apiService;
    /**
     * One list object reused for every response: it is cleared at the start of each onResponse,
     * and this same object is what readSuccess receives.
     */
    List<AlarmInfo> alarmList = new ArrayList<>();

    static String getTag() {
        return className;
    }

    public GetTotalAlarmPresenterImpl(Context context, GetTotalAlarmView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getTotalAlarm(String serialNum, final int requestCode) {
        apiService = UrlManager.getService();
        JSONObject params = new JSONObject();
        // If put throws, the exception is only printed and the request still goes out with
        // whatever params holds.
        try {
            params.put("PUDDING_SERIALNUM", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.getTotalAlarm(params.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // The clear happens before the null-body check, so a failed reply also empties
                    // the list the view was last given.
                    alarmList.clear();
                    // body() is null for non-2xx responses; such a reply is only logged.
                    if (response.body() == null) {
                        Log.d(getTag(), "empty body::getTotalAlarm::" + requestCode);
                        return;
                    }
                    // The Gson JsonObject is re-serialised and parsed with org.json so the
                    // getString/getJSONArray accessors below can be used.
                    JSONObject jObj = new JSONObject(response.body().toString());
                    Log.d(getTag(), jObj.toString() + "::getTotalAlarm::" +
                            requestCode);
                    String code = jObj.getString("status_code");
                    if ("0".equals(code)) {
                        // The five counts use getString, so one missing count throws before any
                        // alarm is read, and the view gets no callback.
                        AlarmStatus status = new AlarmStatus(jObj.getString("GameCnt"),
                                jObj.getString("MealCnt"), jObj.getString("ExerciseCnt"),
                                jObj.getString("ReligionCnt"), jObj.getString("MedicationCnt"));
                        JSONArray jArray = jObj.getJSONArray("AlarmList");
                        // optString yields "" for an absent field, so an entry with missing keys
                        // still becomes an AlarmInfo with empty strings. In this constructor call
                        // CONFIRM_YN is the eighth argument and ALARM_USE_YN the last.
                        for (int i = 0; i < jArray.length(); i++) {
                            alarmList.add(new AlarmInfo(jArray.getJSONObject(i).
                                    optString("ALARM_NO"), jArray.getJSONObject(i).
                                    optString("ALARM_TIME"), jArray.getJSONObject(i).
                                    optString("ALARM_NAME"), jArray.getJSONObject(i).
                                    optString("ALARM_DTL"), jArray.getJSONObject(i).
                                    optString("ALARM_REPEAT_YN"), jArray.getJSONObject(i).
                                    optString("ALARM_REPEAT_TIME"), jArray.getJSONObject(i).
                                    optString("ALARM_REPEAT_NUM"), jArray.getJSONObject(i).
                                    optString("CONFIRM_YN"), jArray.getJSONObject(i).
                                    optString("ELDERLY_NO"), jArray.getJSONObject(i).
                                    optString("ALARM_CODE"), jArray.getJSONObject(i).
                                    optString("ALARM_DATE"), jArray.getJSONObject(i).
                                    optString("ALARM_PERIOD"), jArray.getJSONObject(i).
                                    optString("ALARM_USE_YN")));
                        }
                        // Reached only after every array entry has parsed.
                        view.readSuccess(alarmList, status, requestCode);
                    } else {
                        String message = jObj.getString("message");
                        // Any status_code other than "0" passes the server's message to the view.
                        // A missing message key throws and skips this call.
                        view.readFail(message);
                    }
                } catch (JSONException e) {
                    // Every parse error ends here: it is printed, and the view receives neither
                    // readSuccess nor readFail.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures are only logged; the view is not notified.
                Log.d(getTag(), "on failure........");
            }
        });
    }
}
