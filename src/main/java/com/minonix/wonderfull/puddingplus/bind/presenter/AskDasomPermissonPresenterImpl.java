/*
 * Sends a guardian-role permission request for a user and device serial to the server and reports
 * the parsed reply to a PreCaptureActivityView. The three arguments go into a JSON object whose
 * text becomes the request body. The call is queued with Retrofit, so askDasomPermission returns
 * before any reply.
 */
package com.minonix.wonderfull.puddingplus.bind.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.capturebind.ui.view.PreCaptureActivityView;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskDasomPermissonPresenterImpl implements AskDasomPermissionPresenter {
  PreCaptureActivityView activityView;
  Context context;

  public AskDasomPermissonPresenterImpl(Context mContext, PreCaptureActivityView view) {
    this.context = mContext;
    this.activityView = view;
  }

  @Override
  public void askDasomPermission(String userId, String puddingSerialNum,String guardianRole) {
    JSONObject jo = new JSONObject();
    try {
      // A JSONException here is only printed; the request is still sent with whatever keys were
      // added.
      jo.put("INVITED_USER", userId);
      jo.put("PUDDING_SERIALNUM", puddingSerialNum);
      jo.put("GUARDIAN_ROLE", guardianRole);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Logger.d(jo);
    UrlManager.getService()
        .askDasomPermission(jo.toString())
        .enqueue(new Callback<JsonObject>() {
          @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            try {
              // The body may be null, for example on a non-2xx reply; nothing is parsed then.
              if (response.body() == null) {
                return;
              }
              JSONObject jObject = new JSONObject(response.body().toString());
              Logger.d(jObject);
              // A status_code of "0" counts as success; any other value, for example "2", is
              // passed to askFail as text. A reply without status_code throws here, and the view
              // is not told.
              if ("0".equals(jObject.getString("status_code"))) {
                activityView.askSuccess();
              } else {
                activityView.askFail(jObject.getString("status_code"));
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          // Network failures are only logged; the view gets no callback.
          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            WLog.d("Fail....");
          }
        });
  }
}
