/*
 * Asks the server whether a device is linked to a guardian and maps the reply onto HomePageView.
 * checkConnectingWithDasom posts the guardian value and the device serial as a JSON string. When
 * the reply arrives asynchronously, status_code "-3" becomes notConnected, "0" becomes connected
 * and anything else becomes error.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.wonderfull.puddingplus.home.ui.view.HomePageView;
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
public class CheckConnectingWithDasomPresenterImpl implements CheckConnectingWithDasomPresenter {
    private Context context;
    private HomePageView view;
    private ApiService apiService;
    private static String TAG = CheckConnectingWithDasomPresenterImpl.class.getSimpleName();

    public CheckConnectingWithDasomPresenterImpl(Context context, HomePageView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void checkConnectingWithDasom(String puddingImei, String guard) {
        apiService = UrlManager.getService();
        JSONObject jsonObject = new JSONObject();
        try {
            // guard is sent under GUARDIAN_TEL and the serial under PUDDING_SERIALNUM; a
            // JSONException only prints a trace, and the request still goes out.
            jsonObject.put("GUARDIAN_TEL", guard);
            jsonObject.put("PUDDING_SERIALNUM", puddingImei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(jsonObject);
        Call<JsonObject> jsonObjectCall = apiService.checkConnectingWithDasom(jsonObject.toString());
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    view.error();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Logger.d(jsonObject);
                    // Example: a reply of {"status_code":"-3"} calls notConnected and "0" calls
                    // connected; a missing status_code throws and is swallowed by the catch below,
                    // so no view method runs.
                    if ("-3".equals(jsonObject.getString("status_code"))){
                        view.notConnected();
                    }else if ("0".equals(jsonObject.getString("status_code"))){
                        view.connected();
                    }else {
                        view.error();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.d("failed...", TAG);
                // A transport failure is reported as notConnected, not error, so the view cannot
                // tell it apart from a "-3" reply.
                view.notConnected();
            }
        });
    }
}
