/*
 * Drives the alarm detail screen. It loads the senior list and builds the form fragment, then
 * routes the fragment's row clicks to the memo, repeat-day and senior dialogs. It keeps each
 * dialog's result in its fields and echoes it back to the fragment. When the form is submitted,
 * setAlarmInfo checks those fields, reads the time picker, works out the day flag and sends either
 * an add or an edit request; the delete button sends a delete request. Every request is enqueued
 * through Retrofit, and its callback either hides the progress view saved by setAlarmInfo or
 * closes the hosting activity.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;
import com.minonix.wonderfull.puddingplus.base.CommonPresenter;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.ModelAlarmInfo;
import com.minonix.wonderfull.puddingplus.utils.CommonUtil;
import com.minonix.wonderfull.puddingplus.utils.Log;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchaduleDetailPresenter extends CommonPresenter {
    private ICallbackToAct callback;
    private String memo="";
    /**
     * Seven '0'/'1' characters, one per weekday, from Monday at index 0 to Sunday at index 6, in
     * the order the repeat dialog toggles them; all zeros means a one-time alarm.
     */
    private String repeatDays="0000000";
    /**
     * Number of the alarm being edited, filled in by the fragment through setEditInfo; empty for a
     * new alarm.
     */
    private String alarmNum="";
    private List<SeniorInfo> seniorList;
    /**
     * Senior the alarm is for; setAlarmInfo refuses to submit while this is null.
     */
    private SeniorInfo seniorInfo;
    private String alarmType;
    /**
     * True when the screen edits an existing alarm; this picks editAlarm over addAlarm and makes
     * the constructor's alarmInfo required.
     */
    private boolean editing;
    private ModelAlarmInfo alarmInfo;
    /**
     * Progress indicator handed to setAlarmInfo, which stores it before sending, so the add and
     * edit callbacks can hide it when a request does not succeed.
     */
    private View progressView;

    protected SchaduleDetailPresenter(Context con, String alarmType,
                                      ICallbackToAct callbackToAct,boolean editing,
                                      ModelAlarmInfo alarmInfo) {
        super(con);
        this.callback=callbackToAct;
        this.alarmType=alarmType;
        this.editing=editing;
        this.alarmInfo=alarmInfo;
    }

    @Override
    public void abCallback() {

    }

    @Override
    public CommonFragment asFragCreate() {
                // The list is read from shared preferences for the current master id and must be
                // non-null, since its size and items are read below.
                seniorList = SharedPrefManager.getInstance(pCon).getSeniorList(AccountUtil.getCurrentMasterId());
                pPFragment=SchaduleDetailFrag.with(alarmType, new SchaduleDetailFrag.ICallbackEvent() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.rlMemo){
                    showMemoDialog();
                }else if(v.getId()==R.id.rlRe){
                    showRepeatDialog();
                }else if(v.getId()==R.id.rlTo){
                    showSeniorDialog();
                }else if(v.getId()==R.id.rlPhoto){
                } else if (v.getId()==R.id.btnDelete){

                    // Deleting reads the alarm passed to the constructor, so this path needs a
                    // non-null alarmInfo.
                    deleteAlarm(alarmInfo.num);
                }
            }

            @Override
            public void pickedTime(String time) {
            }

            @Override
            public void setEditInfo(String memo, String repeat, String alarmNum) {
                SchaduleDetailPresenter.this.memo=memo;
                // The fragment hands over the stored flag with one leading character; dropping it
                // gives the seven-day form that the repeat dialog uses, and setAlarmInfo prepends
                // a '0' again on submit, e.g. "01000100" becomes "1000100".
                SchaduleDetailPresenter.this.repeatDays=repeat.substring(1);
                SchaduleDetailPresenter.this.alarmNum=alarmNum;
            }
        });
        // When editing, the fragment is filled from the existing alarm before the senior is
        // resolved below.
        if (editing){
            ((SchaduleDetailFrag)pPFragment).setEditInfo(editing,alarmInfo);
        }
        // With exactly one senior there is nothing to pick, so that senior is used without opening
        // the dialog; an alarm being edited keeps the senior it names, as the form shows; otherwise
        // seniorInfo stays null until the user chooses one.
        if (seniorList.size()==1) {
            seniorInfo = seniorList.get(0);
        }
        for (SeniorInfo item : seniorList) {
            if (editing && item.getSeniorNum().equals(alarmInfo.seniorNum)) {
                seniorInfo = item;
            }
        }
        return pOnCreate(pPFragment);
    }
    /**
     * Opens the memo dialog prefilled with the current memo; a confirmed non-blank entry replaces
     * memo and the fragment's memo text.
     */
    private void showMemoDialog(){
        new SchaduleMemoDialog(pCon, memo, new SchaduleMemoDialog.ICallback() {
            @Override
            public void getValue(String memo) {
                SchaduleDetailPresenter.this.memo=memo;
                ((SchaduleDetailFrag)pPFragment).setMemoTxt(memo);
            }
        }).show();
    }
    /**
     * Opens the repeat dialog on the current seven-day string; the confirmed string replaces
     * repeatDays and is shown through setReTxt.
     */
    private void showRepeatDialog(){
        new SchaduleReDialog(pCon, repeatDays, new SchaduleReDialog.ICallback() {
            @Override
            public void getValue(String result) {
                SchaduleDetailPresenter.this.repeatDays=result;
                ((SchaduleDetailFrag)pPFragment).setReTxt(repeatDays);
            }
        }).show();
    }

    /**
     * The callback fires only for an actual selection, so closing the dialog without one keeps the
     * previous seniorInfo.
     */
    private void showSeniorDialog(){
        new SchaduleSeniorSelectDialog(pCon, seniorList, new
                SchaduleSeniorSelectDialog.ICallback() {
            @Override
            public void getValue(SeniorInfo info) {
                seniorInfo=info;
                ((SchaduleDetailFrag)pPFragment).setToTxt(info.getName());

            }
        }).show();


    }

    /**
     * Checks and submits the form; view is the progress indicator, hidden on each early return
     * here and later by the request callbacks. The checks run in order: a senior must be chosen,
     * then the memo must be non-empty, and only then is the time read and the request built.
     */
    protected void setAlarmInfo(View view) {
        progressView=view;
        if (seniorInfo==null){
            Toast.makeText(pCon,pCon.getString(R.string
                    .write_senior_info),Toast.LENGTH_SHORT).show();
            view.setVisibility(View.GONE);
            return;
        }
        // Name and code default to a general alarm; the "drug" type switches both to the
        // medication values.
        String name="일반";  // 일반
        String detail=memo;
        String seniorNum=seniorInfo.getSeniorNum();
        String code="DEFAULT";
        if (alarmType.equals("drug")){
            name="약먹기";
            code="MEDICATION";
        }
        // The seven-day string gains a leading '0' to form the eight-character flag, e.g. Monday
        // and Friday only, "1000100", becomes "01000100".
        String dayFlag="0"+repeatDays;
        if (SchaduleDetailPresenter.this.memo==null||"".equals(SchaduleDetailPresenter.this
                .memo)){
            view.setVisibility(View.GONE);
            Toaster.show(R.string.must_need_title);
            return;
        }else {
            String h,m;
            // getHour and getMinute exist from API level 23; older devices use the deprecated
            // getCurrentHour and getCurrentMinute, which return the same values.
            if(Build.VERSION.SDK_INT>=23 ){
                h=((SchaduleDetailFrag)pPFragment).timePicker.getHour()+"";
                m=((SchaduleDetailFrag)pPFragment).timePicker.getMinute()+"";
            }else {
                h=((SchaduleDetailFrag)pPFragment).timePicker.getCurrentHour()+"";
                m=((SchaduleDetailFrag)pPFragment).timePicker.getCurrentMinute()+"";
            }
            boolean repeating;
            if (dayFlag.equals("00000000")){
                // No repeat day chosen: schedule once, on today or the next day
                Calendar calendar=Calendar.getInstance();
                int week=calendar.get(Calendar.DAY_OF_WEEK);
                Log.d(TAG,""+week+"::week1");
                // Both times are four-digit HHmm strings, so comparing them as text orders them
                // like clock times; picked 9:05 gives "0905" and now 14:30 gives "1430", and
                // "0905" sorts first.
                String str=(h.length()==1?"0"+h:h)+(m.length()==1?"0"+m:m);
                int hour=calendar.get(Calendar.HOUR_OF_DAY);
                int minute=calendar.get(Calendar.MINUTE);
                String now=(hour<10?"0":"")+hour+(minute<10?"0":"")+minute;
                Log.d(TAG,str+":::"+now);
                // A time at or before now cannot fire today, so the weekday moves on by one;
                // Calendar numbers Sunday 1 through Saturday 7, so Saturday wraps to Sunday.
                if (str.compareTo(now)<0||str.compareTo(now)==0){
                    if (week == 7) {
                        view.setVisibility(View.GONE);
                        week=1;
                    }else {
                        week += 1;
                    }
                }
                Log.d(TAG,""+week+"::week2");
                // The single chosen weekday number is turned into the day flag by CommonUtil,
                // replacing the all-zero string.
                dayFlag=CommonUtil.with().getDay(week);
                repeating=false;
            }else {
                repeating=true;
            }
            // The picker gives unpadded numbers, so both parts are padded to two digits for the
            // HH:mm:ss time, e.g. 9 and 5 become 09:05:00.
            if (m.length()==1)
                m="0"+m;
            if (h.length()==1)
                h="0"+h;
            String time=h+":"+m+":00";
            String id= AccountUtil.getCurrentMasterId();
            Log.d(TAG,id+"::"+(seniorNum)+"::"+time+"::"+(code)+"::"+(name)+"::"+(detail)+"::"+(dayFlag));

            // The last argument carries repeating as the text "true" or "false".
            ModelAlarmInfo modelAlarmInfo=new ModelAlarmInfo(alarmNum,time,name,detail,"N","N","N","Y",seniorNum,code,
                    dayFlag,String.valueOf(repeating));
            if (editing){
                editAlarm(modelAlarmInfo);
            }else {
                addAlarm(modelAlarmInfo);
            }
        }
    }

    /**
     * Posts a new alarm as a JSON string; unlike editAlarm, no alarm number is sent. On
     * status_code "0" it closes the activity; any other status shows the server message and hides
     * the progress view, so the user can try again.
     */
    private void addAlarm(ModelAlarmInfo alarmInfo){

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM",AccountUtil.getCurrentMasterId());
            jsonObject.put("ELDERLY_NO",alarmInfo.seniorNum);
            jsonObject.put("ALARM_TIME",alarmInfo.time);
            jsonObject.put("ALARM_CODE",alarmInfo.code);
            jsonObject.put("ALARM_NAME",alarmInfo.name);
            jsonObject.put("ALARM_DTL",alarmInfo.detail);
            jsonObject.put("ALARM_DATE",alarmInfo.date);
            jsonObject.put("ALARM_REPEAT_YN",alarmInfo.repeat);
            jsonObject.put("ALARM_REPEAT_NUM",alarmInfo.repeatNum);
            jsonObject.put("ALARM_USE_YN",alarmInfo.confirm);
            jsonObject.put("ALARM_PERIOD",alarmInfo.isOnce);
            Log.d(TAG,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call= UrlManager.getService().setAlarm(jsonObject.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // response.body() is null for non-2xx responses, so such a reply is handled
                    // before parsing.
                    if (response.body()==null){
                        progressView.setVisibility(View.GONE);
                        return;
                    }
                    JSONObject object=new JSONObject(response.body().toString());
                    Log.d(TAG,object.toString());
                    // Success is the string "0" in status_code; getString throws JSONException if
                    // the field is missing, which lands in the catch below.
                    if ("0".equals(object.getString("status_code"))){
                        Toaster.show(R.string.added_alarm);

                        pPFragment.getActivity().finish();
                    }else {
                        Toaster.show(object.getString("message"));
                        progressView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG,"onFailure!!");
                progressView.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Builds the same body as addAlarm plus ALARM_NO, which names the alarm to update, and handles
     * the reply the same way except for its success message.
     */
    private void editAlarm(ModelAlarmInfo alarmInfo){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("ALARM_NO",alarmInfo.num);
            jsonObject.put("PUDDING_SERIALNUM",AccountUtil.getCurrentMasterId());
            jsonObject.put("ELDERLY_NO",alarmInfo.seniorNum);
            jsonObject.put("ALARM_TIME",alarmInfo.time);
            jsonObject.put("ALARM_CODE",alarmInfo.code);
            jsonObject.put("ALARM_NAME",alarmInfo.name);
            jsonObject.put("ALARM_DTL",alarmInfo.detail);
            jsonObject.put("ALARM_DATE",alarmInfo.date);
            jsonObject.put("ALARM_REPEAT_YN",alarmInfo.repeat);
            jsonObject.put("ALARM_REPEAT_NUM",alarmInfo.repeatNum);
            jsonObject.put("ALARM_USE_YN",alarmInfo.confirm);
            jsonObject.put("ALARM_PERIOD",alarmInfo.isOnce);
            Log.d(TAG,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call= UrlManager.getService().editAlarm(jsonObject.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body()==null){
                        progressView.setVisibility(View.GONE);
                        return;
                    }
                    JSONObject object=new JSONObject(response.body().toString());
                    Log.d(TAG,object.toString());
                    if ("0".equals(object.getString("status_code"))){
                        Toaster.show(R.string.edited_alarm);
                        pPFragment.getActivity().finish();
                    }else {
                        Toaster.show(object.getString("message"));
                        progressView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG,"onFailure!!");
                progressView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Sends the alarm number with the master id. Any parsed reply closes the activity after a
     * matching toast, whether or not the delete worked; a null body or a network failure leaves
     * the screen open with no message.
     */
    private void deleteAlarm(String num){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
            jsonObject.put("ALARM_NO",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WLog.d(jsonObject.toString());
        Call<JsonObject> call= UrlManager.getService().deleteAlarm(jsonObject.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body()==null){
                        return;
                    }
                    JSONObject object=new JSONObject(response.body().toString());
                    WLog.d(object.toString());
                    if ("0".equals(object.getString("status_code"))){
                        Toaster.show(R.string.dynamic_info_delete_success);

                    }else {
                        Toaster.show(R.string.dynamic_info_delete_failed);
                    }
                    pPFragment.getActivity().finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG,"failed....");
            }
        });
    }

    /**
     * Kept by the constructor as the callback; it declares no methods.
     */
    public interface ICallbackToAct {

    }
}
