/*
 * Uploads a senior's profile, with an optional photo, for the current master and reports the
 * outcome to a RegisterView. registerSenior wraps the image path in a multipart part when one is
 * set. It then calls setElderlyInfoPhoto with that part, the current master id and the text fields
 * as separate arguments. The enqueued reply is reparsed with org.json. A status_code of "0" hands
 * the returned mastercode to registerSuccess, and any other code hands the server's message to
 * registerFail.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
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

public class RegisterSeniorPresenterImpl implements RegisterSeniorPresenter {
    private static final String TAG = RegisterSeniorPresenterImpl.class.getSimpleName();
    /**
     * Prefix joined to TAG on every log line in this class, including those from the callback.
     */
    private static String tagPrefix = "JohnDoe";

    static String getTagPrefix() {
        return tagPrefix;
    }

    Context context;
    RegisterView view;

    public RegisterSeniorPresenterImpl(Context con, RegisterView view) {
        this.context = con;
        this.view = view;
    }

    ApiService apiService;

    @Override
    public void registerSenior(SeniorInfo info) {

        WLog.d(tagPrefix + ":::" + TAG, "registerSenior :: "
                + AccountUtil.getCurrentMasterId() + ": " +
                info.getName() + ": " + info.getBirth() + ": " + info.getGender() + ": "
                + info.getAddress1() + ": " + info.getAddress2() + ": "
                + info.getReligion() + ": " + info.getCvid() + ": "
                + info.getImg() + ": " + info.getBlood());
        apiService = UrlManager.getService();
        JSONObject jsobj = new JSONObject();
        // Stays null when info.getImg() is null, and that null is passed as is to
        // setElderlyInfoPhoto.
        MultipartBody.Part file = null;
        if (info.getImg() != null) {
            // File only wraps the path; OkHttp reads the file when the request body is written,
            // not at this point.
            File recordFile = new File(info.getImg());

            WLog.d(tagPrefix + ":::" + TAG, "registerSenior ::recordFile.getName()  " + recordFile.getName());

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), recordFile);

            // MultipartBody.Part is used to send also the actual file name
            file = MultipartBody.Part.createFormData("FILE", recordFile.getName(), requestFile);
            WLog.d(tagPrefix + ":::" + TAG, "registerSenior ::file  ");
        }
        try {
            jsobj.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
            jsobj.put("ELDERLY_NAME", info.getName());
            jsobj.put("ELDERLY_BIRTH", info.getBirth());
            jsobj.put("ELDERLY_GENDER", info.getGender());
            jsobj.put("ELDERLY_ADDRESS1", info.getAddress1());
            jsobj.put("ELDERLY_ADDRESS2", info.getAddress2());
            jsobj.put("ELDERLY_RELIGION", info.getReligion());
            jsobj.put("ELDERLY_CVID", info.getCvid());
            jsobj.put("ELDERLY_IMG", file);
            jsobj.put("ELDERLY_BLOODTYPE", info.getBlood());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fields are positional: part, master id, name, birth, gender, religion, cvid, blood,
        // tel, address1, address2. Reordering the arguments changes which value lands in which
        // field.
        Call<JsonObject> call = apiService.setElderlyInfoPhoto(file,
                AccountUtil.getCurrentMasterId(),
                info.getName(), info.getBirth(),
                info.getGender(), info.getReligion(),
                info.getCvid(), info.getBlood(),
                info.getTel(), info.getAddress1(),
                info.getAddress2());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //Todo check if null
                WLog.d(getTagPrefix() + ":::" + TAG, "registerSenior :: onResponse");
                // A non-2xx reply has no body, so the HTTP status message goes to registerFail
                // instead of a server message.
                if (response.body() == null) {
                    WLog.d(getTagPrefix() + ":::" + TAG, "registerSenior :: onResponse : empty body " + response.code());
                    view.registerFail(response.message());
                    return;
                }
                try {
                    JSONObject jsobj = new JSONObject(response.body().toString());
                    if ("0".equals(jsobj.getString("status_code"))) {
                        // get(...).toString() accepts any JSON type, so a numeric mastercode such
                        // as 123 reaches the view as "123". A missing key throws JSONException,
                        // and the view is not called.
                        String mastercode = jsobj.get("mastercode").toString();
                        view.registerSuccess(mastercode);
                    } else {
                        String message = jsobj.getString("message");
                        view.registerFail(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure is only logged; no view method runs.
                WLog.d(getTagPrefix() + ":::" + TAG, "registerSenior :: onFailure : " + t.getLocalizedMessage());
            }
        });
    }
}
