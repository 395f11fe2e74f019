/*
 * Registers a phone number against a user id and reports the outcome to a RegisterView.
 * registerDasom puts both values into a JSON object, sends its text through the ApiService from
 * UrlManager, and enqueues the call. The reply's status_code then picks the view callback: "0"
 * means success, and "1000" is only logged. Every other code passes the server's message to
 * registerFail.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterDasomPresenterImpl implements RegisterDasomPresenter {

    private static final String TAG = RegisterDasomPresenterImpl.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    private Context context;
    private RegisterView view;

    public RegisterDasomPresenterImpl(Context con,RegisterView view){
        this.context = con;
        this.view = view;
    }

    private ApiService apiService;

    @Override
    public void registerDasom(String tel,String userId) {
        apiService = UrlManager.getService();
        JSONObject jsobj = new JSONObject();
        Log.d("JohnDoe:::"+TAG,"tel : "+tel+":::userId : "+userId);
        try {
            jsobj.put("GUARDIAN_TEL", tel);
            jsobj.put("PUDDING_USERID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // toString() flattens the two fields into a single JSON text argument.
        Call<JsonObject> call= apiService.registerUser(jsobj.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //Todo check if null

                try {

                    // body() is null for non-2xx replies, so that case is reported to the view.
                    if (response.body() == null) {
                        view.registerFail(response.message());
                        return;
                    }
                    // The reply is reparsed with org.json from the Gson tree's text. A missing
                    // status_code or message throws JSONException, which is only printed, so the
                    // view is not called.
                    JSONObject jsobj = new JSONObject(response.body().toString());
                    Log.d(getTag(),jsobj.toString());
                    if("0".equals(jsobj.getString("status_code"))){
                        Log.d("JohnDoe:::"+getTag(), "status_code 0 : " );
                        // Success passes an empty string; no field of the reply is forwarded.
                        view.registerSuccess("");
                    }else if("1000".equals(jsobj.getString("status_code"))){
                        String message = jsobj.getString("message");
                        Log.d("JohnDoe:::"+getTag(), "status_code 1000 : " + message);
                    }else{
                        // Any other code, for example "-1", sends the server's message text to
                        // registerFail.
                        String message = jsobj.getString("message");
                        Log.d("JohnDoe:::"+getTag(), "status_code -1 : " + message);
                        view.registerFail(message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are logged and reported to the view.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getTag(), "onFailure!!");
                view.registerFail(t.getMessage() != null ? t.getMessage() : "");
            }
        });
    }
}
