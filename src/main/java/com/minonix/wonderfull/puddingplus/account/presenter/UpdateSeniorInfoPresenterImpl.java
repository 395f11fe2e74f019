/*
 * Sends a senior's edited profile fields, plus an optional image file, to the server as one
 * multipart request and reports the result to the view it was built with. The constructor stores
 * the context and the view. Each UpdateSeniorInfo call fetches the service, builds the optional
 * file part, and enqueues the request. The asynchronous callback then calls either updateSuccess
 * or updateFail on the view, and success requires a status_code of "0" in the response JSON.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdateInfoView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p/>
 * Description: 更新年长者信息的Presenter接口的实现
 */
public class UpdateSeniorInfoPresenterImpl implements UpdateSeniorInfoPresenter {

    /**
     * logTag and logPrefix are joined with ":::" to form the tag for every WLog call in this
     * class.
     */
    private static final String logTag = UpdateSeniorInfoPresenterImpl.class.getSimpleName();
    private static String logPrefix = "SamPark";
    Context context;
    ApiService apiService;
    UpdateInfoView infoView;

    /**
     * Package-private read access to the shared log prefix.
     */
    static String getLogPrefix() {
        return logPrefix;
    }

    public UpdateSeniorInfoPresenterImpl(Context context, UpdateInfoView updateInfoView) {
        this.context = context;
        this.infoView = updateInfoView;
    }

    @Override
    public void UpdateSeniorInfo(SeniorInfo seniorInfo) {

        WLog.d(logPrefix + ":::" + logTag, "UpdateSeniorInfo :: " + seniorInfo.getSeniorNum() + ": " + seniorInfo.getName() + ": " + seniorInfo.getBirth() + ": " + seniorInfo.getGender() + ": " + seniorInfo.getAddress1() + ": " + seniorInfo.getAddress2() + ": " + seniorInfo.getReligion() + ": " + seniorInfo.getCvid() + ": " + seniorInfo.getImg() + ": " + seniorInfo.getBlood());
        // The service is fetched again on every call and kept in the field, so the field is null
        // until the first update.
        apiService = UrlManager.getService();
        JSONObject paramsObject = new JSONObject();
        MultipartBody.Part file;
        // With no image path, the file part is passed to the service as null, and the text fields
        // are still sent.
        if (seniorInfo.getImg() == null) {
            file = null;
        } else {
            File recordFile = new File(seniorInfo.getImg());
            WLog.d(logPrefix + ":::" + logTag, "UpdateSeniorInfo ::recordFile.getName()  " + recordFile.getName());
            // The part is named "FILE" and keeps the file's own name, so an image at
            // /sdcard/p/a.jpg is sent with the filename "a.jpg".
            RequestBody requestRecordFile = RequestBody.create(MediaType.parse("multipart/form-data"), recordFile);
            file = MultipartBody.Part.createFormData("FILE", recordFile.getName(), requestRecordFile);
            WLog.d(logPrefix + ":::" + logTag, "UpdateSeniorInfo ::file  ");
        }

        // Arguments are positional and must follow the parameter order of updateSeniorPhoto. The
        // phone number is sent here even though the log line above omits it.
        Call<JsonObject> call = apiService.updateSeniorPhoto(file, seniorInfo.getSeniorNum(), seniorInfo.getName(), seniorInfo.getBirth()
                , seniorInfo
                        .getGender(), seniorInfo.getReligion(), seniorInfo.getCvid(), seniorInfo.getBlood(), seniorInfo
                .getTel() // tel
                , seniorInfo.getAddress1(), seniorInfo.getAddress2());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    // A response with no body makes body() null, so the view is told and
                    // parsing is skipped.
                    if (response.body() == null) {
                        infoView.updateFail(response.message());
                        return;
                    }
                    // The Gson body is turned into an org.json object through its string form so
                    // that getString can be used.
                    JSONObject result = new JSONObject(response.body().toString());
                    WLog.d(logPrefix + ":::" + logTag, result.toString() + "::result");
                    // getString throws if status_code is absent, and the catch below only prints
                    // the trace. In that case the view gets neither callback.
                    if ("0".equals(result.getString("status_code"))) {
                        infoView.updateSuccess();
                    } else {
                        // The server's message text is passed to the view as the failure reason.
                        infoView.updateFail(result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A network failure is logged and passed on to the view.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // This uses android.util.Log directly with the bare logTag, not WLog with the
                // prefix.
                Log.d(logTag, "on failure.....");
                infoView.updateFail(t.getMessage());
            }
        });
    }

}
