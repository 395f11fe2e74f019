/*
 * Checks registration by posting a JSON string with the push token, phone number and user ID to
 * ApiService.checkingRegister, then mapping the reply's status_code onto one of three
 * CheckRegisterView callbacks. The request runs asynchronously through Retrofit's enqueue, so the
 * view hears back only from onResponse. A transport failure, an empty body or unparseable JSON is
 * only logged, and the view gets no callback.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.account.ui.view.CheckRegisterView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckRegisterPresenterImpl implements CheckRegisterPresenter {

    private final static String tag = CheckRegisterPresenterImpl.class.getSimpleName();

    static String getTag() {
        return tag;
    }

    ApiService apiService;
    Context context;
    CheckRegisterView view;

    public CheckRegisterPresenterImpl(Context context, CheckRegisterView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void checkRegister(String pToken, String tel, String userId) {

        // The service is fetched from UrlManager on every call rather than in the constructor, so
        // each check uses whatever service UrlManager returns at that moment.
        apiService = UrlManager.getService();

        JSONObject obj = new JSONObject();
        Log.d("DevTrace:::" + tag, "tel : " + tel + ":::userId : " + userId);
        // For string values JSONObject.put does not throw. A null argument leaves that key out of
        // the body entirely.
        try {
            obj.put("PUSH_TOKEN", pToken);
            obj.put("GUARDIAN_TEL", tel);
            obj.put("PUDDING_USERID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiService.checkingRegister(obj.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.body() == null) {
                    Log.d(getTag(), "onResponse: empty body, code " + response.code());
                    return;
                }
                try {
                    // The Gson body is reserialised and reparsed with org.json so that getString
                    // can be used. getString turns a numeric status_code into text, so
                    // {"status_code":1002} yields "1002" and reaches noName; a missing status_code
                    // throws into the catch with no view callback.
                    JSONObject obj = new JSONObject(response.body().toString());

                    if ("0".equals(obj.getString("status_code"))) {
                        Log.d("DevTrace:::" + getTag(), "status_code 0 : ");
                        Log.d(getTag(), obj.toString());
                        view.checkedHave();
                    } else if ("1002".equals(obj.getString("status_code"))) {
                        Log.d("DevTrace:::" + getTag(), "status_code 1002 : ");
                        view.noName();
                    } else {
                        Log.d("DevTrace:::" + getTag(), "status_code -1 : ");
                        view.checkedNotHave();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getTag(), "onFailure!!");
            }
        });
    }
}
