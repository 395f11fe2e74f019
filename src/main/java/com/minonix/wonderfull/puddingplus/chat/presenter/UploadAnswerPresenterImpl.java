/*
 * Sends a guardian's text reply for the voice item identified by voiceId and reports the outcome
 * to an UploadAnswerView. uploadAnswer builds a JSON body from the current master id, the voice
 * id, the logged-in guardian's phone and the reply, then enqueues it on the ApiService. The
 * Retrofit callback maps the reply's status_code to uploadSuccess or uploadFail.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.chat.ui.view.UploadAnswerView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传音频评论的业务逻辑层的实现类
 */
public class UploadAnswerPresenterImpl implements UploadAnswerPresenter {
    private static String simpleClassName = UploadAnswerPresenterImpl.class.getSimpleName();
    Context context;
    UploadAnswerView view;
    ApiService apiService;
    public UploadAnswerPresenterImpl(Context context, UploadAnswerView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void uploadAnswer(String voiceId,String guardianReply) {
        // The service is fetched on every call rather than in the constructor, so apiService is
        // null until uploadAnswer first runs.
        apiService = UrlManager.getService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
            jsonObject.put("VOICE_ID",voiceId);
            jsonObject.put("GUARDIAN_TEL", SerialUtil.readLoginData().getPhone());
            jsonObject.put("GUARDIAN_REPLY",guardianReply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(simpleClassName, jsonObject.toString()+"::uploadAnswer_params");
        apiService.uploadAnswer(jsonObject.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // response.body() is null for non-2xx responses, so the view is told of the
                    // failure with the HTTP message.
                    if (response.body() == null) {
                        view.uploadFail(response.message());
                        return;
                    }
                    // The Gson body is turned back into text and reparsed with org.json to read
                    // its fields.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Log.d(getSimpleClassName(), jsonObject.toString()+"::uploadAnswer");
                    // Only status_code "0" counts as success; any other code passes the reply's
                    // message to the view. If either key is missing, getString throws
                    // JSONException, which is caught below, so the view gets no callback at all.
                    if ("0".equals(jsonObject.getString("status_code"))) {
                        view.uploadSuccess();
                    }else {
                        view.uploadFail(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getSimpleClassName(), "on failure........");
                // On network failure the view is notified, and the failure is reported to
                // Crashlytics with the phone number and master id attached.
                view.uploadFail(t.getMessage());
                Crashlytics.logException(new Exception(getSimpleClassName()));
                Crashlytics.setString("1thefull", "onFailure");
                Crashlytics.log(getSimpleClassName()+":::uploadAnswer");
                Crashlytics.setUserName(SharedPrefManager.getInstance(context).getPhoneNum());
                Crashlytics.setUserIdentifier(AccountUtil.getCurrentMasterId());
            }
        });
    }

    /**
     * Static accessor so the anonymous callbacks can read the tag.
     */
    static String getSimpleClassName() {
        return simpleClassName;
    }
}
