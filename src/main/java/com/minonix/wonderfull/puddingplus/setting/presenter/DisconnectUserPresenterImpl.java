/*
 * Runs the flow for removing a user from a device. Each method builds a JSON body from the device
 * serial and user id, sends it asynchronously through the service from UrlManager, and reports the
 * parsed status_code to the DisconnectUserView. disConnectUserCheck is the entry point: on code 0
 * it chains into disConnectUserDefalut, and on code 1004 into disConnectUserLast.
 * disConnectUserChangePermission is not called by the other methods. The requests share only the
 * view, the context and the apiService field, which each method reassigns.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.setting.ui.view.DisconnectUserView;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every method returns as soon as its request is enqueued, and results reach the screen only
 * through mView callbacks or toasts.
 */
public class DisconnectUserPresenterImpl implements DisconnectUserPresenter {
    /**
     * TAG and logPrefix are joined with ":::" to form the tag of most log calls in this class.
     */
    private static String TAG = DisconnectUserPresenterImpl.class.getSimpleName();
    private static String logPrefix = "SamPark";
    private Context mContext;
    private DisconnectUserView mView;
    private ApiService apiService;
    List<String> pendingSerials = new ArrayList<String>();
    String pendingUserId = null;

    static String getLogPrefix() {
        return logPrefix;
    }

    /**
     * The context is used only to look up the stored phone number for Crashlytics, and the view
     * receives every result; apiService is set by each request method, not here.
     */
    public DisconnectUserPresenterImpl(Context context, DisconnectUserView view){
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Entry point of the disconnect flow. Status 0 tells the view disconnectSuccess(false) and
     * then issues the default disconnect for the same serial and user. Status 1004 issues
     * disConnectUserLast instead, 1006 and -1 are only logged, and any other code passes the
     * message to mView.error.
     */
    @Override
    public void disConnectUserCheck(final String serial, final String userId) {
        // A service is fetched on every call and stored in the shared field, replacing whatever an
        // earlier call left there.
        apiService = UrlManager.getService();
        JSONObject req= new JSONObject();
        WLog.d(logPrefix + ":::" + TAG, "serial::" + serial);
        WLog.d(logPrefix + ":::" + TAG, "num::" + userId);
        // Android's JSONObject.put removes the key when the value is null, so a null serial or
        // userId is left out of the body instead of failing here.
        try {
            req.put("PUDDING_SERIALNUM", serial);
            req.put("USER_ID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSON text of req, for example {"PUDDING_SERIALNUM":"A1","USER_ID":"u1"};
        // enqueue returns at once and the outcome arrives in the callback below.
        Call<JsonObject> call = apiService.disconnectUserCheck(req.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body has nothing to parse, so the response is ignored.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject jo = new JSONObject(response.body().toString());
                    WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser");
                    // Trace: a reply of 0 calls disconnectSuccess(false) right away, and if the
                    // follow-up default call also returns 0, the view receives
                    // disconnectSuccess(false) a second time.
                    if("0".equals(jo.getString("status_code"))){
                        mView.disconnectSuccess(false);
                        disConnectUserDefalut(serial, userId);
                    }else if(jo.getString("status_code").equals("1006")){
                        WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser : 1006");
                    }else if(jo.getString("status_code").equals("1004")) {
                        WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser : 1004");
                        disConnectUserLast(serial, userId);
                    }else if(jo.getString("status_code").equals("-1")) {
                        WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser : -1");
                    }else {
                        Log.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser" + " : \uc624\ub958");
                        mView.error(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(logPrefix + ":::" + TAG, "failed...");
                Crashlytics.logException(new Exception(TAG));
                Crashlytics.setString("1thefull", "onFailure");
                Crashlytics.log(TAG + ":::" +"getHomePageDataSuccess : homepage nearby cache failed");
                Crashlytics.setUserName(SharedPrefManager.getInstance(mContext).getPhoneNum());
                Crashlytics.setUserIdentifier(AccountUtil.getCurrentMasterId());
            }
        });
    }

    /**
     * Performs the disconnect itself, either called directly or from disConnectUserCheck after
     * status 0; only status 0 reports disconnectSuccess(false).
     */
    @Override
    public void disConnectUserDefalut(final String serial, final String userId) {
        apiService = UrlManager.getService();
        JSONObject req= new JSONObject();
        WLog.d(logPrefix + ":::" + TAG, "serial::" + serial);
        WLog.d(logPrefix + ":::" + TAG, "num::" + userId);
        try {
            req.put("PUDDING_SERIALNUM", serial);
            req.put("USER_ID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = apiService.disconnectUserDefault(req.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // As in the check call, a missing body leaves the screen without any callback.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject jo = new JSONObject(response.body().toString());
                    WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser");
                    if("0".equals(jo.getString("status_code"))){
                        mView.disconnectSuccess(false);
                    }else if(jo.getString("status_code").equals("1003")){
                        Log.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser" + " : 1003");
                        Toaster.show(jo.getString("message"));
                    }else{
                        Toaster.show(jo.getString("message"));
                        mView.error(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(logPrefix + ":::" + TAG, "failed...");
                Crashlytics.logException(new Exception(TAG));
                Crashlytics.setString("1thefull", "onFailure");
                Crashlytics.log(TAG + ":::" +"getHomePageDataSuccess : homepage nearby cache failed");
                Crashlytics.setUserName(SharedPrefManager.getInstance(mContext).getPhoneNum());
                Crashlytics.setUserIdentifier(AccountUtil.getCurrentMasterId());
            }
        });
    }

    @Override
    public void disConnectUserChangePermission(final String pudding_serialnum,final String  userId, final String guardianId) {
        apiService = UrlManager.getService();
        JSONObject req= new JSONObject();

        try {
            req.put("PUDDING_SERIALNUM", pudding_serialnum);
            req.put("USER_ID", userId);
            req.put("GUARDIAN_ROLE", 1);
            req.put("RECEIVE_ID", guardianId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole request object is logged through the Logger library; the serial and user id
        // are not written through WLog here.
        Logger.d(req);
        Call<JsonObject> call = apiService.disconnectUserChangePermission(req.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject jo = new JSONObject(response.body().toString());
                    if ("0".equals(jo.getString("status_code"))) {
                        WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser" + " : 0");
                        mView.transferPermissionSuccess();


                    } else if (jo.getString("status_code").equals("1003")) {
                        WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser" + " : 1003");
                        Toaster.show(jo.getString("message"));
                    } else {
                        WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser" + " : -1");
                        Toaster.show(jo.getString("message"));
                        mView.error(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(logPrefix + ":::" + TAG, "failed...");
            }
        });

    }

    @Override
    public void disConnectUserLast(final String serial, final String userId) {
        apiService = UrlManager.getService();
        JSONObject req= new JSONObject();
        WLog.d(logPrefix + ":::" + TAG, "serial::" + serial);
        WLog.d(logPrefix + ":::" + TAG, "num::" + userId);
        try {
            req.put("PUDDING_SERIALNUM", serial);
            req.put("USER_ID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = apiService.disconnectUserLast(req.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject jo = new JSONObject(response.body().toString());
                    WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser");
                    if("0".equals(jo.getString("status_code"))){
                        mView.disconnectSuccess(true);
                    }else if(jo.getString("status_code").equals("1003")){
                        WLog.d(logPrefix + ":::" + TAG, jo.toString() + "::disconnectUser" + " : 1003");
                        Toaster.show(jo.getString("message"));
                    }else{
                        Toaster.show(jo.getString("message"));
                        mView.error(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(logPrefix + ":::" + TAG, "failed...");
            }
        });
    }
}
