/*
 * Fetches a senior's profile, today's medication schedule and today's alarms over Retrofit, and
 * turns each reply into a list for a view. Each request method gets the service from UrlManager,
 * writes the serial number (and, for two of them, a search date) into a JSON string body, and
 * enqueues the call. The callback reparses the Gson body with org.json, treats status_code "0" as
 * success, rebuilds a list held in a field and hands it to the view. A null body, a non-zero
 * status code and a network failure all reach the view's failure method with a message, while
 * parse errors are only printed.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetDailyAlarmView;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetMedicineView;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetSeniorView;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.home.model.MedicineInfo;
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

public class GetInfoPresenterImpl implements GetInfoPresenter{
    /**
     * Used as the log tag by getTag() for the failure and size logs below.
     */
    private static String tag = GetInfoPresenterImpl.class.getSimpleName();
    Context context;
    GetSeniorView seniorView;
    GetMedicineView medicineView;
    GetDailyAlarmView dailyAlarmView;
    /**
     * Replaced with UrlManager.getService() at the start of each request method instead of being
     * set in a constructor.
     */
    ApiService apiService;

    /**
     * Scratch fields for the senior loop: each row's values are written here before a SeniorInfo
     * is built, so after a response they hold the last row's values, or earlier values if the
     * array was empty.
     */
    String elderlyNo;
    String name;
    String birth;
    String gender;
    String img;
    String address1;
    String address2;
    String religion;
    String cvid;
    String bloodType;


    /**
     * These lists last as long as the presenter. Each response clears and refills the same list
     * and passes that same object to the view, so a view that keeps the reference sees it change
     * on the next response.
     */
    List<SeniorInfo> seniorList = new ArrayList<>();
    List<MedicineInfo> medicineList = new ArrayList<>();
    List<AlarmInfo> alarmList = new ArrayList<>();

    /**
     * Each constructor sets only one of the three views and the others stay null. An instance must
     * therefore be used only for the request method that reports to the view it was given, e.g.
     * one built with a GetMedicineView is used only for getMediSchedule.
     */
    public GetInfoPresenterImpl(Context context, GetSeniorView seniorView) {
        this.context = context;
        this.seniorView = seniorView;
    }

    public GetInfoPresenterImpl(Context context, GetMedicineView medicineView) {
        this.context = context;
        this.medicineView = medicineView;
    }

    public GetInfoPresenterImpl(Context context, GetDailyAlarmView dailyAlarmView){
        this.context = context;
        this.dailyAlarmView = dailyAlarmView;
    }

    static String getTag(){
        return tag;
    }

    @Override
    public void getSeniorInfo(String serialNum) {
        //retrofit2 객체
        apiService = UrlManager.getService();
        // The body is sent as a JSON string holding the serial under PUDDING_SERIALNUM; the server
        // reply is read back as a Gson JsonObject.
        JSONObject elderObject = new JSONObject();
        try {
            elderObject.put("PUDDING_SERIALNUM", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> stringCall = apiService.getSeniorInfo(elderObject.toString());
        stringCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // response.body() is null on non-2xx replies, so the view is told and
                    // parsing is skipped.
                    if (response.body() == null) {
                        seniorView.error(response.message());
                        return;
                    }
                    // The Gson body is turned back into text and reparsed with org.json. Any
                    // JSONException from here on, such as a missing status_code or data key, is
                    // only printed and the view gets no callback.
                    JSONObject json = new JSONObject(response.body().toString());
                    Logger.d(json.toString()+"getSeniorInfo");
                    seniorList.clear();
                    // Success means a status_code of "0". Android's getString also coerces a
                    // numeric 0 to "0", so both forms pass. Any other code sends the server's
                    // message field to error.
                    if("0".equals(json.getString("status_code"))){
                        JSONArray jsonArray = json.getJSONArray("data");
                        for(int i=0; i<jsonArray.length(); i++){
                            // optString gives an empty string for a missing key, so a row with
                            // missing fields still yields a SeniorInfo. Two rows give a list of
                            // two entries, in server order.
                            elderlyNo = jsonArray.getJSONObject(i).optString("ELDERLY_NO");
                            name = jsonArray.getJSONObject(i).optString("NAME");
                            birth = jsonArray.getJSONObject(i).optString("BIRTH");
                            gender = jsonArray.getJSONObject(i).optString("GENDER");
                            img = jsonArray.getJSONObject(i).optString("IMG");
                            address1 = jsonArray.getJSONObject(i).optString("ADDRESS1");
                            address2 = jsonArray.getJSONObject(i).optString("ADDRESS2");
                            religion = jsonArray.getJSONObject(i).optString("RELIGION");
                            cvid = jsonArray.getJSONObject(i).optString("CVID");
                            bloodType = jsonArray.getJSONObject(i).optString("BLOODTYPE");
                            seniorList.add(new SeniorInfo(elderlyNo, name, birth, gender,img, address1,address2,religion,cvid,bloodType,""));
                        }
                        seniorView.readSuccess(seniorList);
                    }else{
                        seniorView.error(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures are logged and passed to the view.
                Log.d(getTag(), "on failure........");
                seniorView.error(t.getMessage());
            }
        });
    }

    @Override
    public void getMediSchedule(String serialNum, String searchDate) {
        apiService = UrlManager.getService();
        // The same pattern as getSeniorInfo, with SEARCH_DATE added to the body next to the
        // serial. The date string is passed through untouched, in whatever format the caller
        // supplies.
        JSONObject scheduleObject = new JSONObject();
        try {
            scheduleObject.put("PUDDING_SERIALNUM", serialNum);
            scheduleObject.put("SEARCH_DATE", searchDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(tag, scheduleObject.toString());
        Call<JsonObject> scheduleCall = apiService.callMediSchedule(scheduleObject.toString());
        scheduleCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() == null) {
                        medicineView.error(response.message());
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().toString());
                    Logger.d(json.toString());
                    medicineList.clear();
                    if("0".equals(json.getString("status_code"))){
                        // Rows come from TodayMedicationList, not data. Each of the eleven fields
                        // is read with optString in the order the MedicineInfo constructor takes
                        // them.
                        JSONArray jsonArray = json.getJSONArray("TodayMedicationList");
                        for(int i=0; i<jsonArray.length(); i++){
                            medicineList.add(new MedicineInfo(jsonArray.getJSONObject(i).optString("ALARM_NO"),
                                    jsonArray.getJSONObject(i).optString("ALARM_TIME"),
                                    jsonArray.getJSONObject(i).optString("ALARM_NAME"),
                                    jsonArray.getJSONObject(i).optString("ALARM_DTL"),
                                    jsonArray.getJSONObject(i).optString("ALARM_REPEAT_YN"),
                                    jsonArray.getJSONObject(i).optString("ALARM_REPEAT_TIME"),
                                    jsonArray.getJSONObject(i).optString("ALARM_REPEAT_NUM"),
                                    jsonArray.getJSONObject(i).optString("CONFIRM_YN"),
                                    jsonArray.getJSONObject(i).optString("ELDERLY_NO"),
                                    jsonArray.getJSONObject(i).optString("MEDICATION_IMG"),
                                    jsonArray.getJSONObject(i).optString("ALARM_USE_YN")
                            ));
                            // Logged inside the loop, so three rows log 1, 2 and 3.
                            Log.d(getTag(), medicineList.size()+"");
                        }
                        medicineView.readSuccess(medicineList);
                    }else{
                        medicineView.error(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getTag(), "on failure........");
                medicineView.error(t.getMessage());
            }
        });
    }

    @Override
    public void getDailyAlarm(String serialNum, String searchDate) {
        apiService = UrlManager.getService();
        JSONObject alarmObject = new JSONObject();
        try {
            alarmObject.put("PUDDING_SERIALNUM", serialNum);
            alarmObject.put("SEARCH_DATE", searchDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> alarmCall = apiService.getDailyAlarm(alarmObject.toString());
        alarmCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() == null) {
                        // This view's failure callback is readFail, which is used alike for null
                        // bodies, non-zero status codes and network failures.
                        dailyAlarmView.readFail(response.message());
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().toString());
                    Logger.d(json);
                    alarmList.clear();
                    if("0".equals(json.getString("status_code"))){
                        // Rows come from TodayAlarmList. Thirteen fields per row are read with
                        // optString, in the order the AlarmInfo constructor takes them.
                        JSONArray jsonArray = json.getJSONArray("TodayAlarmList");
                        for(int i=0; i<jsonArray.length(); i++){
                            // Entries whose ALARM_NAME is exactly "약먹기" are left out of alarmList
                            // and every other entry is kept. For example, five rows with two such
                            // names give three AlarmInfo objects.
                            if("약먹기".equals(jsonArray.getJSONObject(i).optString("ALARM_NAME"))){

                            }else {
                                alarmList.add(new AlarmInfo(jsonArray.getJSONObject(i).optString("ALARM_NO"),
                                        jsonArray.getJSONObject(i).optString("ALARM_TIME"),
                                        jsonArray.getJSONObject(i).optString("ALARM_NAME"),
                                        jsonArray.getJSONObject(i).optString("ALARM_DTL"),
                                        jsonArray.getJSONObject(i).optString("ALARM_REPEAT_YN"),
                                        jsonArray.getJSONObject(i).optString("ALARM_REPEAT_TIME"),
                                        jsonArray.getJSONObject(i).optString("ALARM_REPEAT_NUM"),
                                        jsonArray.getJSONObject(i).optString("CONFIRM_YN"),
                                        jsonArray.getJSONObject(i).optString("ELDERLY_NO"),
                                        jsonArray.getJSONObject(i).optString("ALARM_CODE"),
                                        jsonArray.getJSONObject(i).optString("ALARM_DATE"),
                                        jsonArray.getJSONObject(i).optString("ALARM_PERIOD"),
                                        jsonArray.getJSONObject(i).optString("ALARM_USE_YN"))
                                );
                            }
                        }
                        dailyAlarmView.readSuccess(alarmList);
                    }else{
                        dailyAlarmView.readFail(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getTag(), "on failure........");
                dailyAlarmView.readFail(t.getMessage());
            }
        });
    }
}
