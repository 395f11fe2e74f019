/*
 * Loads medication alarm records for one device and delivers them to a GetMedicineView in two
 * shapes. getMonthMedicine and getMedicineCheckList build MedicineDetailInfo lists and finish with
 * readMonthSuccess, while getDailyMedicine builds MedicineInfo items and finishes with
 * readSuccess. In all three, a status_code other than "0" goes to error with the server's message.
 * Each method fetches the ApiService, sends a JSON string body, and returns before the reply;
 * parsing runs later in a Retrofit callback. Only getMedicineCheckList turns an empty body or a
 * transport failure into error("fail"); the other two just log those cases.
 */
package com.minonix.wonderfull.puddingplus.schedule.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetMedicineView;
import com.minonix.wonderfull.puddingplus.home.model.MedicineInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.MedicineDetailInfo;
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

public class GetMedicinePresenterImpl implements GetMedicinePresenter {
    private Context context;
    private static String logTag = GetMedicinePresenterImpl.class.getSimpleName();

    private static String getLogTag() {
        return logTag;
    }

    /**
     * Reassigned from UrlManager at the start of each request method, so it is null until one of
     * them has run.
     */
    private ApiService apiService;
    /**
     * Shared by all three requests, so month and range results both arrive at this one view
     * through the same readMonthSuccess callback.
     */
    private GetMedicineView medicineView;

    public GetMedicinePresenterImpl(Context context, GetMedicineView medicineView) {
        this.context = context;
        this.medicineView = medicineView;
    }

    @Override
    public void getMonthMedicine(String deviceNum, String year, String month) {
        apiService = UrlManager.getService();
        JSONObject jsonParam = new JSONObject();
        try {
            // Year and month go out exactly as given, with no check of their range or format.
            jsonParam.put("PUDDING_SERIALNUM", deviceNum);
            jsonParam.put("SEARCH_YEAR", year);
            jsonParam.put("SEARCH_MONTH", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WLog.d(logTag, jsonParam.toString());
        Call<JsonObject> callget = apiService.getMedicineCheckList(jsonParam.toString());
        callget.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A reply with no body is only logged.
                    if (response.body() == null) {
                        Log.d(getLogTag(), "failed.....");
                        return;
                    }
                    JSONObject obj = new JSONObject(response.body().toString());
                    WLog.d(getLogTag(), obj.toString() + "getMonthMedicine");
                    if ("0".equals(obj.getString("status_code"))) {
                        List<MedicineDetailInfo> medicineList = new ArrayList<>();
                        // getJSONArray throws if MonthMedicationList is absent or not an array,
                        // and the catch then only prints the trace. An empty array still calls
                        // readMonthSuccess, with an empty list.
                        JSONArray jArray = obj.getJSONArray("MonthMedicationList");
                        for (int i = 0; i < jArray.length(); i++) {
                            // Each month entry has two levels: CONFIRM_YN, DATE_FORMAT and
                            // MEDICATION_IMG are read from the entry itself, while the alarm
                            // fields come from its nested ALARM_DTL object. That object's own
                            // ALARM_DTL key supplies the detail text.
                            JSONObject objDetail = jArray.getJSONObject(i).optJSONObject("ALARM_DTL");
                            // MedicineDetailInfo takes sixteen strings by position. A missing
                            // CONFIRM_YN or MEDICATION_IMG becomes "N", while other missing keys
                            // fall back to optString's default. The second argument is DATE_FORMAT
                            // here, whereas getMedicineCheckList fills it from REGISTRATION_DATE.
                            MedicineDetailInfo medicineDetailInfo = new MedicineDetailInfo(
                                    jArray.getJSONObject(i).optString("CONFIRM_YN", "N"),
                                    jArray.getJSONObject(i).optString("DATE_FORMAT"),
                                    jArray.getJSONObject(i).optString("MEDICATION_IMG", "N"),

                                    objDetail.optString("ALARM_DTL"),
                                    objDetail.optString("ALARM_NO"),
                                    objDetail.optString("PUDDING_SERIALNUM"),
                                    objDetail.optString("ALARM_TIME"),
                                    objDetail.optString("ALARM_NAME"),
                                    objDetail.optString("ALARM_REPEAT_YN"),
                                    objDetail.optString("ALARM_REPEAT_TIME"),
                                    objDetail.optString("ALARM_REPEAT_NUM"),
                                    objDetail.optString("ELDERLY_NO"),
                                    objDetail.optString("ALARM_USE_YN"),
                                    objDetail.optString("ALARM_CODE"),
                                    objDetail.optString("ALARM_DATE"),
                                    objDetail.optString("REGISTRATION_DATE")
                            );

                            medicineList.add(medicineDetailInfo);
                        }
                        // The view cannot tell a month result from a range result by the callback
                        // alone, since both use readMonthSuccess.
                        medicineView.readMonthSuccess(medicineList);
                    } else {
                        medicineView.error(obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The view gets no callback when the month request fails in transport.
                Log.d(getLogTag(), "failed.....");
            }
        });

    }

    @Override
    public void getDailyMedicine(String deviceNum, String date) {
        apiService = UrlManager.getService();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("PUDDING_SERIALNUM", deviceNum);
            jsonParam.put("SEARCH_DATE", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WLog.d(logTag, jsonParam.toString());
        Call<JsonObject> callget = apiService.getDailyMedicine(jsonParam.toString());
        callget.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A reply with no body is only logged.
                    if (response.body() == null) {
                        Log.d(getLogTag(), "failed.....");
                        return;
                    }
                    JSONObject obj = new JSONObject(response.body().toString());

                    WLog.d(getLogTag(), obj.toString() + "getDailyMedicine");
                    if ("0".equals(obj.getString("status_code"))) {
                        List<MedicineInfo> medicineList = new ArrayList<>();
                        // Daily entries are flat: every field, MEDICATION_IMG included, comes
                        // straight from the array entry, with no nested ALARM_DTL object and no
                        // "N" defaults. Each entry becomes a MedicineInfo rather than a
                        // MedicineDetailInfo.
                        JSONArray jArray = obj.getJSONArray("TodayMedicationList");
                        for (int i = 0; i < jArray.length(); i++) {
                            // MedicineInfo takes eleven strings by position, and the compiler
                            // cannot catch a swapped pair because all are Strings, so this order
                            // must follow its constructor.
                            MedicineInfo medicine = new MedicineInfo(
                                    jArray.getJSONObject(i).optString("ALARM_NO"),
                                    jArray.getJSONObject(i).optString("ALARM_TIME"),
                                    jArray.getJSONObject(i).optString("ALARM_NAME"),
                                    jArray.getJSONObject(i).optString("ALARM_DTL"),
                                    jArray.getJSONObject(i).optString("ALARM_REPEAT_YN"),
                                    jArray.getJSONObject(i).optString("ALARM_REPEAT_TIME"),
                                    jArray.getJSONObject(i).optString("ALARM_REPEAT_NUM"),
                                    jArray.getJSONObject(i).optString("CONFIRM_YN"),
                                    jArray.getJSONObject(i).optString("ELDERLY_NO"),
                                    jArray.getJSONObject(i).optString("MEDICATION_IMG"),
                                    jArray.getJSONObject(i).optString("ALARM_USE_YN"));
                            medicineList.add(medicine);
                        }
                        // An empty TodayMedicationList still calls readSuccess, with an empty
                        // list.
                        medicineView.readSuccess(medicineList);
                    } else {
                        medicineView.error(obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // As with the month request, a transport failure is only logged and the view gets
                // no callback.
                Log.d(getLogTag(), "failed.....");
            }
        });
    }

    @Override
    public void getMedicineCheckList(String deviceNum, String startTime, String endTime) {
        apiService = UrlManager.getService();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("PUDDING_SERIALNUM", deviceNum);
            // startTime and endTime are sent as FROM_DATE and TO_DATE with no check of their
            // format or that the start comes before the end.
            jsonParam.put("FROM_DATE", startTime);
            jsonParam.put("TO_DATE", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WLog.d(logTag, jsonParam.toString());
        Call<JsonObject> callget = apiService.getMedicineCheckList(jsonParam.toString());
        callget.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A reply with no body is reported to the view as error("fail").
                    if (response.body() == null) {
                        WLog.d(getLogTag(), call.toString() + "::" + "failed.....");
                        medicineView.error("fail");
                        return;
                    }
                    JSONObject obj = new JSONObject(response.body().toString());

                    WLog.d(getLogTag(), obj.toString() + "getMedicineCheckList");
                    if ("0".equals(obj.getString("status_code"))) {
                        List<MedicineDetailInfo> medicineList = new ArrayList<>();
                        // Unlike the month reply, range entries are flat, and all sixteen fields
                        // come from the entry itself. REGISTRATION_DATE is read twice, filling
                        // both the second and the last argument. The ninth argument comes from
                        // ALARM_PERIOD, where the month request reads ALARM_REPEAT_YN.
                        JSONArray jArray = obj.getJSONArray("medicationCheckList");
                        for (int i = 0; i < jArray.length(); i++) {
                            MedicineDetailInfo medicineDetailInfo = new MedicineDetailInfo(
                                    jArray.getJSONObject(i).optString("CONFIRM_YN", "N"),
                                    jArray.getJSONObject(i).optString("REGISTRATION_DATE"),
                                    jArray.getJSONObject(i).optString("MEDICATION_IMG", "N"),

                                    jArray.getJSONObject(i).optString("ALARM_DTL"),
                                    jArray.getJSONObject(i).optString("ALARM_NO"),
                                    jArray.getJSONObject(i).optString("PUDDING_SERIALNUM"),
                                    jArray.getJSONObject(i).optString("ALARM_TIME"),
                                    jArray.getJSONObject(i).optString("ALARM_NAME"),
                                    jArray.getJSONObject(i).optString("ALARM_PERIOD"),
                                    jArray.getJSONObject(i).optString("ALARM_REPEAT_TIME"),
                                    jArray.getJSONObject(i).optString("ALARM_REPEAT_NUM"),
                                    jArray.getJSONObject(i).optString("ELDERLY_NO"),
                                    jArray.getJSONObject(i).optString("ALARM_USE_YN"),
                                    jArray.getJSONObject(i).optString("ALARM_CODE"),
                                    jArray.getJSONObject(i).optString("ALARM_DATE"),
                                    jArray.getJSONObject(i).optString("REGISTRATION_DATE")
                            );

                            medicineList.add(medicineDetailInfo);
                        }
                        // An empty medicationCheckList still reaches readMonthSuccess, with an
                        // empty list.
                        medicineView.readMonthSuccess(medicineList);

                    } else {
                        medicineView.error(obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(getLogTag(), call.toString() + "::" + "failed.....");
                // This path and the empty-body branch send the same literal "fail", so the view
                // cannot tell a transport error from an empty reply by the message text.
                medicineView.error("fail");
            }
        });
    }

}
