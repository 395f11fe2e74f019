/*
 * Sends the device's push token to the server and tells a PushTokenView whether the server
 * accepted it. uploadToken puts the token and a fixed device-sort value into a JSON object and
 * passes its text to the ApiService from UrlManager. It then enqueues the call, so the result
 * arrives later in Retrofit's callback. The upload counts as accepted only when the reply body's
 * status_code reads "0".
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.account.ui.view.PushTokenView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushTokenPresenterImpl implements PushTokenPresenter{
    private static final String TAG = PushTokenPresenterImpl.class.getSimpleName();

    /**
     * Lets the anonymous callback below log under this class's simple name.
     */
    static String getTag() {
        return TAG;
    }

    Context context;
    PushTokenView view;

    public PushTokenPresenterImpl(Context con, PushTokenView view){
        this.context = con;
        this.view = view;
    }

    private ApiService apiService;

    @Override
    public void uploadToken(String token) {
        // The service is fetched again on each upload and kept in the field, so every call uses
        // whatever UrlManager returns at that moment.
        apiService = UrlManager.getService();
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("PUSH_TOKEN", token);
            jsobj.put("DEVICE_SORT", "A");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // toString() flattens both fields into one JSON text argument, for example
        // {"PUSH_TOKEN":"abc","DEVICE_SORT":"A"}.
        Call<JsonObject> call= apiService.uplaodToken(jsobj.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //Todo check if null
                try {
                    // body() is null for non-2xx responses, so that case is reported as a failure.
                    if (response.body() == null) {
                        view.uploadFail();
                        return;
                    }
                    // The Gson tree is turned back into text and reparsed with org.json so that
                    // getString can be used. A reply without status_code throws JSONException,
                    // which is only printed, so the view gets no callback.
                    JSONObject jsobj = new JSONObject(response.body().toString());
                    // getString coerces numbers, so a numeric 0 in the reply also becomes "0" and
                    // counts as success.
                    if("0".equals(jsobj.getString("status_code"))){
                        Log.d(getTag(), jsobj.toString());
                        view.uploadSuccess();
                    }else{
                        view.uploadFail();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure is only logged; neither uploadSuccess nor uploadFail runs.
                Log.d(getTag(), "onFailure!!!");
            }
        });
    }
}
