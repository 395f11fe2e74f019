/*
 * Sends the same serial-number request as the view-based presenter and parses the reply into
 * ModelAlarmInfo entries. The class holds no view reference, so results land only in the private
 * alarmList and the log. A non-zero status_code, an empty body and a transport failure each end
 * without any callback.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.ModelAlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.AlarmStatus;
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

public class KGetTotalAlarmPresenterImpl implements GetTotalAlarmPresenter {
    private static String className = KGetTotalAlarmPresenterImpl.class.getSimpleName();
    private Context context;
    private ApiService apiService;
    /**
     * Cleared at the start of each response and refilled only when status_code is "0".
     */
    private List<ModelAlarmInfo> alarmList = new ArrayList<>();

    static String getTag() {
        return className;
    }

    public KGetTotalAlarmPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getTotalAlarm(String serialNum, final int requestCode) {
        // The service is looked up on every call rather than once at construction.
        apiService = UrlManager.getService();
        JSONObject params = new JSONObject();
        try {
            params.put("PUDDING_SERIALNUM", serialNum);
        } catch (JSONException e) {
            // A failed put is only printed; the request is still sent.
            e.printStackTrace();
        }
        apiService.getTotalAlarm(params.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    alarmList.clear();
                    if (response.body() == null) {
                        // Logs the HTTP status code here, where the view-based version logs
                        // requestCode.
                        Log.d(getTag(), "empty body::getTotalAlarm::" + response.code());
                        return;
                    }
                    JSONObject jObj = new JSONObject(response.body().toString());
                    Log.d(getTag(), jObj.toString() + "::getTotalAlarm::" +
                            requestCode);
                    String code = jObj.getString("status_code");
                    if ("0".equals(code)) {
                        // A missing count throws JSONException, which the catch below prints, and
                        // no alarms are added.
                        AlarmStatus status = new AlarmStatus(jObj.getString("GameCnt"),
                                jObj.getString("MealCnt"), jObj.getString("ExerciseCnt"),
                                jObj.getString("ReligionCnt"), jObj.getString("MedicationCnt"));
                        JSONArray jArray = jObj.getJSONArray("AlarmList");
                        for (int i = 0; i < jArray.length(); i++) {
                            // ModelAlarmInfo takes 12 fields with ALARM_USE_YN eighth and no
                            // CONFIRM_YN. This order differs from the AlarmInfo call, so keep it
                            // in step with that constructor. Absent keys become "".
                            alarmList.add(new ModelAlarmInfo(jArray.getJSONObject(i).
                                    optString("ALARM_NO"), jArray.getJSONObject(i).
                                    optString("ALARM_TIME"), jArray.getJSONObject(i).
                                    optString("ALARM_NAME"), jArray.getJSONObject(i).
                                    optString("ALARM_DTL"), jArray.getJSONObject(i).
                                    optString("ALARM_REPEAT_YN"), jArray.getJSONObject(i).
                                    optString("ALARM_REPEAT_TIME"), jArray.getJSONObject(i).
                                    optString("ALARM_REPEAT_NUM"), jArray.getJSONObject(i).
                                    optString("ALARM_USE_YN"), jArray.getJSONObject(i).
                                    optString("ELDERLY_NO"), jArray.getJSONObject(i).
                                    optString("ALARM_CODE"), jArray.getJSONObject(i).
                                    optString("ALARM_DATE"), jArray.getJSONObject(i).
                                    optString("ALARM_PERIOD")));
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are printed only.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures are only logged.
                Log.d(getTag(), "on failure........");
            }
        });
    }
}
