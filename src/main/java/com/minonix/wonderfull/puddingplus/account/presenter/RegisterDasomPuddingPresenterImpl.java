/*
 * Links a device serial number to a guardian phone and role, with a retry path when the server
 * refuses. registerDasomPudding keeps the serial and phone in fields, posts them as JSON text and
 * maps the reply's status_code to RegisterView callbacks. For an unrecognised error code it also
 * calls getGuardianInfo. That method fetches the guardians already linked to the serial and asks a
 * DisconnectUserPresenter to check each one. The check results come back through the
 * DisconnectUserView methods this class implements, and disconnectSuccess repeats the
 * registration.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.DisconnectUserView;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own DisconnectUserView, so disconnect results come back into this presenter and can
 * restart registration.
 */
public class RegisterDasomPuddingPresenterImpl implements RegisterDasomPuddingPresenter, DisconnectUserView {

    private static final String TAG = RegisterDasomPuddingPresenterImpl.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    Context context;
    RegisterView view;

    public RegisterDasomPuddingPresenterImpl(Context con, RegisterView view) {
        this.context = con;
        this.view = view;
        // The disconnect presenter gets this object as its view, so its outcomes arrive in
        // disconnectSuccess and error below.
        disconnectUserPresenter = new DisconnectUserPresenterImpl(context, this);
    }

    ApiService apiService;
    /**
     * Kept from the most recent registerDasomPudding call so that disconnectSuccess can repeat it;
     * a newer call overwrites them.
     */
    String serialNum, guardianTel;

    @Override
    public void registerDasomPudding(String pudding_id, String tel, String desc) {
        apiService = UrlManager.getService();
        Log.d("JohnDoe:::"+TAG, pudding_id + ":::" + tel + ":::" + desc);
        serialNum = pudding_id;
        guardianTel = tel;
        JSONObject jsobj = new JSONObject();

        try {
            jsobj.put("PUDDING_SERIALNUM", pudding_id);
            jsobj.put("GUARDIAN_TEL", tel);
            jsobj.put("GUARDIAN_ROLE", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = apiService.registerDasom(jsobj.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //Todo check if null

                try {
                    Logger.d(response.raw());

                    Logger.d(response.isSuccessful());
                    // On success, status "0" reaches the view as success; any other code in a
                    // 2xx body is reported as a failure.
                    if (response.isSuccessful()) {
                        // A 2xx reply is read without a null check on its body. A null body throws
                        // NullPointerException, which the catch below prints, with no view call.
                        JSONObject jsobj = new JSONObject(response.body().toString());
                        if ("0".equals(jsobj.getString("status_code"))) {
                            Log.d("JohnDoe:::"+getTag(), "status_code 0 : ");
                            Toaster.show("연동되었습니다");
                            view.registerSuccess("");
                        } else {
                            view.registerFail(jsobj.toString());
                        }
                    } else {

                        // The error body is read once as text, and every space becomes an
                        // underscore before parsing. A message such as "not found" therefore
                        // reaches the view as "not_found".
                        String str = response.errorBody().string().replaceAll(" ", "_");
                        JSONObject jsobj = new JSONObject(str);
                        Logger.d(jsobj);

                        // Code "1007" in an error reply is treated as success, so the view gets
                        // registerSuccess even though the HTTP status was not 2xx.
                        if ("1007".equals(jsobj.getString("status_code"))) {
                            String message = jsobj.getString("message");
                            Log.d("JohnDoe:::"+getTag(), "status_code 1007 : " + message);
                            view.registerSuccess("");
                        } else if ("1000".equals(jsobj.getString("status_code"))) {
                            String message = jsobj.getString("message");
                            Log.d("JohnDoe:::"+getTag(), "status_code 1000 : " + message);
                            view.registerFail(jsobj.toString());
                        } else {
                            String message = jsobj.getString("message");
                            Log.d("JohnDoe:::"+getTag(), "status_code -1 : " + message);

                            // The guardian lookup is asynchronous, so registerFail below reaches
                            // the view before any disconnect check or retry happens.
                            getGuardianInfo(pudding_id);

                            view.registerFail(jsobj.toString());
                        }

                    }


                } catch (Exception e) {
                    // Failures from reading the error body, parsing it or a missing key end here
                    // and are only printed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("JohnDoe:::"+getTag(), "onFailure!!");
            }
        });
    }


    /**
     * Fetches the guardians linked to a serial and asks the disconnect presenter to check each
     * one. Apart from a toast on transport failure, it makes no view call itself.
     */
    public void getGuardianInfo(String Serialnum) {
        // Reassigns the same service field that registerDasomPudding uses.
        apiService = UrlManager.getService();
        JSONObject jsobj = new JSONObject();
        Log.d("JohnDoe:::"+TAG, "serial::" + Serialnum);
        try {
            jsobj.put("PUDDING_SERIALNUM", Serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = apiService.getGuardianInfo(jsobj.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //Todo check if null
                try {
                    if (response.body() == null) {
                        Log.d("JohnDoe:::"+getTag(), "error:: " + response.code());
                        return;
                    }
                    JSONObject jsobj = new JSONObject(response.body().toString());
                    Log.d("JohnDoe:::"+getTag(), jsobj.toString() + "::disconnectUser");
                    if ("0".equals(jsobj.getString("status_code"))) {
                        // getJSONArray throws when guardian_list is absent; the catch then prints
                        // the error and no checks are issued.
                        final JSONArray data = jsobj.getJSONArray("guardian_list");

                        Log.d("JohnDoe:::"+getTag(), "data.length() :: " + data.length());
                        // Each listed guardian gets its own check, so three entries issue three
                        // checks. Every disconnectSuccess callback that arrives, however many,
                        // calls registerDasomPudding again.
                        for (int i = 0; i < data.length(); i++) {
                            Log.d("JohnDoe:::"+getTag(), "guardian_list :: " + data.getJSONObject(i).toString());
                            Log.d("JohnDoe:::"+getTag(), "GUARDIAN_TEL :: " + data.getJSONObject(i).optString("GUARDIAN_TEL"));
                            // optString yields an empty string for an entry without GUARDIAN_TEL,
                            // and the check is still issued with that value.
                            disconnectUserPresenter.disConnectUserCheck(Serialnum, data.getJSONObject(i).optString("GUARDIAN_TEL"));
                        }

                    } else {
                        Log.d("JohnDoe:::"+getTag(), "error:: " + jsobj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toaster.show("연동이 되지 않았습니다. 다시 한번 확인해주세요");
                Log.d("JohnDoe:::"+getTag(), "failed...");
            }
        });
    }

    /**
     * Created once in the constructor and reused for every lookup.
     */
    DisconnectUserPresenter disconnectUserPresenter;

    @Override
    public void disconnectSuccess(boolean result_value) {
        Log.d("JohnDoe:::"+TAG, "disconnectSuccess...");
        // The retry uses the serial and phone stored in the fields and a fixed role "1", not the
        // role passed to the first attempt.
        registerDasomPudding(serialNum, guardianTel, "1");
    }

    /**
     * This flow does nothing with this callback.
     */
    @Override
    public void transferPermissionSuccess() {
    }

    @Override
    public void error(String error) {
        // A disconnect error only shows a toast; the RegisterView is not told.
        Toaster.show("연동이 되지 않았습니다. 다시 한번 확인해주세요");

    }
}
