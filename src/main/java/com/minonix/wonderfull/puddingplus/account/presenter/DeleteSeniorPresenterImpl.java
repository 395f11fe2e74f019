/*
 * Deletes a record by posting a JSON string with ELDERLY_NO, ELDERLY_NUM and PUDDING_SERIALNUM to
 * ApiService.deleteSeniorInfo, and reports the result to a DeleteView. A status_code of "0" calls
 * deleteSuccess; any other status passes the reply's message text to error. An empty body, a
 * network failure, or a reply lacking status_code or message is only logged, and the view gets no
 * callback.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.common.view.DeleteView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteSeniorPresenterImpl implements DeleteSeniorPresenter {

    private static String tag = DeleteSeniorPresenterImpl.class.getSimpleName();

    static String getTag() {
        return tag;
    }

    private Context context;
    private DeleteView view;
    private ApiService apiService;

    public DeleteSeniorPresenterImpl(Context context, DeleteView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void deleteSenior(String elderNo, String elderNum, String serialNum) {

        // The service is obtained from UrlManager on every call, not at construction, so each
        // delete uses whatever service is current.
        apiService = UrlManager.getService();
        JSONObject obj = new JSONObject();

        try {
            obj.put("ELDERLY_NO", elderNo);
            obj.put("ELDERLY_NUM", elderNum);
            obj.put("PUDDING_SERIALNUM", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiService.deleteSeniorInfo(obj.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    Log.d(getTag(), "failed..");
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(response.body().toString());
                    Log.d(getTag(), obj.toString() + "::deleteSeniorInfo");

                    // getString also accepts a numeric status_code and turns 0 into "0", so both a
                    // string and a number match here.
                    if ("0".equals(obj.getString("status_code"))) {
                        view.deleteSuccess();
                    } else {
                        view.error(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getTag(), "failed..");
            }
        });
    }
}
