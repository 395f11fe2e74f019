/*
 * Registers an invited user. It builds a JSON body with the serial number, invited user and
 * guardian role, and sends it as a string through the Retrofit ApiService from UrlManager. In the
 * reply, status_code "0" calls RegisterSuccess and any other value passes the server's message to
 * view.error. A network failure, a null body or unreadable JSON is only logged, so the view gets
 * no callback in those cases.
 */
package com.minonix.wonderfull.puddingplus.member.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.member.ui.view.RegisterInvitedUserView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterInvitedUserPresenterImpl implements RegisterInvitedUserPresenter {
    private RegisterInvitedUserView view;
    private ApiService apiService;
    private Context context;
    /**
     * Log lines from this class appear under RegisterActivityPresenterImpl's simple name.
     */
    private static String logTag = RegisterActivityPresenterImpl.class.getSimpleName();

    private static String getLogTag() {
        return logTag;
    }

    public RegisterInvitedUserPresenterImpl(Context context, RegisterInvitedUserView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void registerInvitedUser(String pSerialNum, String invitedUser, String guardianRole) {
        // The service is fetched again on each call rather than kept from construction.
        apiService = UrlManager.getService();

        JSONObject requestBody = new JSONObject();
        // If a put fails, the exception is printed and the request is still sent with whatever
        // keys were already added.
        try {
            requestBody.put("PUDDING_SERIALNUM", pSerialNum);
            requestBody.put("INVITED_USER", invitedUser);
            requestBody.put("GUARDIAN_ROLE", guardianRole);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is passed as a serialized JSON string, not as a JSON object.
        Call<JsonObject> registerInvitedUser = apiService.registerInvitedUser(requestBody.toString());

        registerInvitedUser.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    Log.d(getLogTag(), "failed...");
                    return;
                }
                try {
                    // response.body() is turned back into an org.json object. A null body is
                    // logged and skipped above, since this catch block does not handle it.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Log.d(getLogTag(), jsonObject.toString() + "::registerInvitedUser");
                    // A missing status_code or message key throws JSONException. That exception is
                    // printed below, and the view gets neither callback.
                    if ("0".equals(jsonObject.getString("status_code"))) {
                        view.RegisterSuccess();
                    } else {
                        view.error(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures are only logged; the view is not told, so any loading state
                // it shows is left to the view.
                Log.d(getLogTag(), "failed...");
            }
        });
    }
}
