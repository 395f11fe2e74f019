/*
 * Loads the current master account's alarms, feeds them to SchaduleFrag and sends switch changes
 * back to the server. asFragCreate creates the fragment with callbacks: init and refreshData both
 * run loadAlarms, a switch change runs setAlarmUsage, and a row tap opens ScahduleDetailAct.
 * loadAlarms keeps only MEDICATION alarms in "drug" mode and all others otherwise, refilling items
 * and passing it to initDB. The fragment keeps that same list object, so items is state shared by
 * both; undoAlarmUsage edits it and pushes it again when an update is not stored. Requests go out
 * with Retrofit enqueue, and their results arrive in callbacks.
 */
package com.minonix.wonderfull.puddingplus.schedule;

import android.content.Context;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;
import com.minonix.wonderfull.puddingplus.base.CommonModel;
import com.minonix.wonderfull.puddingplus.base.CommonPresenter;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.ModelAlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.ModelAlarmStatus;
import com.minonix.wonderfull.puddingplus.schedule.schaduledetail.ScahduleDetailAct;
import com.minonix.wonderfull.puddingplus.utils.Log;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchadulePresenter extends CommonPresenter {


    private String mode;
    /**
     * Shared with SchaduleFrag by reference after the first initDB, so clearing and refilling it
     * changes the adapter's data; both happen in one response callback followed by initDB's
     * notify.
     */
    private ArrayList<CommonModel> items = new ArrayList<>();
    /**
     * callback is stored only; its interface declares no methods.
     */
    public SchadulePresenter(Context context,String mode, ICallbackToAct callback) {
        super(context);
        this.mode = mode;
        this.callback = callback;

    }

    public interface ICallbackToAct {
    }

    private ICallbackToAct callback;




    @Override
    public void abCallback() {

    }

    @Override
    public CommonFragment asFragCreate() {

        // mode goes to the fragment too, so its empty-state text follows the same "drug" test that
        // filters rows here.
        pPFragment = SchaduleFrag.with(mode,new SchaduleFrag.ICallbackEvent() {
            @Override
            public void init() {
               // Runs at the end of SchaduleFrag.abCreateView, so the first request starts once
               // the list view exists.
               loadAlarms(AccountUtil.getCurrentMasterId(),0);
            }

            @Override
            public void updateAlarmUsage(String num, String useYn) {

                setAlarmUsage(num,useYn);
            }

            @Override
            public void onDeletClick(String num) {

                new YNDialog(pCon, pCon.getString(R.string.text_alarm_delete),new YNDialog.ICallback() {
                    @Override
                    public void confirm(){

                    }
                }).show();
            }

            @Override
            public void onClicking(ModelAlarmInfo infoData) {
                // The tapped row's model and the current mode go to the detail screen through its
                // launch method.
                ScahduleDetailAct.launch(pCon,mode,true,infoData);
            }
        });

        return pOnCreate(pPFragment);
    }

    /**
     * Called by SchaduleActivity from onResume and after a successful add; each call starts a
     * fresh request, and each successful response clears and refills the list, so the last one to
     * arrive is what shows.
     */
    protected void refreshData(){
        loadAlarms(AccountUtil.getCurrentMasterId(),0);
    }

    private void loadAlarms(String key, int offset) {

        final int index = offset;
        JSONObject data = new JSONObject();
        try {
            // The body is a JSON string holding the current master id under PUDDING_SERIALNUM.
            data.put("PUDDING_SERIALNUM", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlManager.getService().getTotalAlarm(data.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Cleared only once the new list is read, so a null body (an HTTP error), a
                    // failed status or a missing list keeps the rows the fragment shows.
                    if (response.body() == null) {
                        return;
                    }
                    // response.body() is a Gson JsonObject; its JSON text is parsed again into
                    // org.json so the fields can be read below.
                    JSONObject result = new JSONObject(response.body().toString());
                    WLog.d(TAG, result.toString() + "::getTotalAlarm::" + index);
                    // Status "0" means success; any other code keeps the list and the view as
                    // they were.
                    if ("0".equals(result.getString("status_code"))) {
                        ModelAlarmStatus alarmStatus = new ModelAlarmStatus(result.optString("GameCnt"),
                                result.optString("MealCnt"),
                                result.optString("ExerciseCnt"),
                                result.optString("ReligionCnt"),
                                result.optString("MedicationCnt"));
                        WLog.i(TAG, alarmStatus.exerciseCnt + "," + alarmStatus.religionCnt);
                        JSONArray oa = result.getJSONArray("AlarmList");
                        items.clear();

                        for (int i = 0; i < oa.length(); i++) {

                            WLog.i(TAG, oa.optJSONObject(i).optString("ALARM_NAME"));

                            // Example: rows whose ALARM_CODE values are MEDICATION and two other
                            // codes give one item in "drug" mode and two items in any other mode.
                            if(mode.equals("drug")){
                                if ("MEDICATION".equals(oa.optJSONObject(i).optString("ALARM_CODE"))) {
                                    // optString turns a missing field into an empty string, so
                                    // rows with absent fields are still added.
                                    items.add(new ModelAlarmInfo(oa.optJSONObject(i).optString("ALARM_NO"), oa.optJSONObject(i).optString("ALARM_TIME"),
                                            oa.optJSONObject(i).optString("ALARM_NAME"), oa.optJSONObject(i).optString("ALARM_DTL"), oa.optJSONObject(i).optString("ALARM_REPEAT_YN"),
                                            oa.optJSONObject(i).optString("ALARM_REPEAT_TIME"), oa.optJSONObject(i).optString("ALARM_REPEAT_NUM"),
                                            oa.optJSONObject(i).optString("ALARM_USE_YN"), oa.optJSONObject(i).optString("ELDERLY_NO"),oa.optJSONObject(i).optString("ALARM_CODE"), oa.optJSONObject(i).optString("ALARM_DATE"), oa.optJSONObject(i).optString("ALARM_PERIOD")));
                                }
                            }else{
                                if (!"MEDICATION".equals(oa.optJSONObject(i).optString("ALARM_CODE"))) {
                                    items.add(new ModelAlarmInfo(oa.optJSONObject(i).optString("ALARM_NO"), oa.optJSONObject(i).optString("ALARM_TIME"),
                                            oa.optJSONObject(i).optString("ALARM_NAME"), oa.optJSONObject(i).optString("ALARM_DTL"), oa.optJSONObject(i).optString("ALARM_REPEAT_YN"),
                                            oa.optJSONObject(i).optString("ALARM_REPEAT_TIME"), oa.optJSONObject(i).optString("ALARM_REPEAT_NUM"),
                                            oa.optJSONObject(i).optString("ALARM_USE_YN"), oa.optJSONObject(i).optString("ELDERLY_NO"),oa.optJSONObject(i).optString("ALARM_CODE"), oa.optJSONObject(i).optString("ALARM_DATE"), oa.optJSONObject(i).optString("ALARM_PERIOD")));
                                }
                            }

                        }

                        ((SchaduleFrag) pPFragment).initDB(items);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure only logs; items and the shown rows stay as they were.
                WLog.d(TAG, "on failure........");
            }
        });
    }
    /**
     * Sends the Y/N switch state for one alarm. A failure, an HTTP error or a refused status puts
     * the switch back, so the list keeps showing what the server holds.
     */
    private void setAlarmUsage(String num,String useYN) {

        JSONObject data = new JSONObject();
        try {
            // Carries the same master id loadAlarms sends, plus the alarm number and the new Y/N
            // value.
            data.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
            data.put("ALARM_NO",num);
            data.put("ALARM_USE_YN",useYN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(data);

        UrlManager.getService().updateAlarmUsage(data.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() == null) {
                        undoAlarmUsage(num, useYN);
                        return;
                    }
                    JSONObject result = new JSONObject(response.body().toString());
                    Logger.d(result);
                    // On status "0" nothing more happens: the confirm value bindItem set before
                    // the request stays as the stored state.
                    if ("0".equals(result.getString("status_code"))) {



                    } else {
                        undoAlarmUsage(num, useYN);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "failed....");
                undoAlarmUsage(num, useYN);
            }
        });
    }

    /**
     * Turns an alarm's switch back to the state it had before an update the server did not store.
     */
    private void undoAlarmUsage(String num, String useYN) {
        // Every item whose num matches gets the opposite of the value sent, so a failed "Y" sets
        // confirm to "N". initDB then rebinds every row, and bindItem sets each switch from
        // confirm; if a reload replaced the list meanwhile and nothing matches, the rows are
        // simply rebound.
        for (CommonModel item : items) {
            if (item instanceof ModelAlarmInfo && ((ModelAlarmInfo) item).num.equals(num)) {
                ((ModelAlarmInfo) item).confirm = "Y".equals(useYN) ? "N" : "Y";
            }
        }
        ((SchaduleFrag) pPFragment).initDB(items);
    }

}
