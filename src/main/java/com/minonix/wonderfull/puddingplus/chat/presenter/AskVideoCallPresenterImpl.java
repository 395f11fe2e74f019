/*
 * Sends video call requests and answers through ApiService and reports the results to
 * AskVideoCallView. Each method fetches the service from UrlManager, enqueues the call and, in the
 * callback, passes the view either success data or an error string. That string is the HTTP code
 * for non-2xx replies and the Throwable text for network failures.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.chat.ui.view.AskVideoCallView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskVideoCallPresenterImpl implements  AskVideoCallPresenter {
    private static String TAG = AskVideoCallPresenterImpl.class.getSimpleName();
    /**
     * Reassigned from UrlManager at the start of each request, so it holds a service only after
     * the first call.
     */
    private ApiService service;
    private AskVideoCallView view;
    private Context context;
    private final String placeholder = "";
    /**
     * The view is called from every callback without a null check, so it must stay usable while
     * requests are pending.
     */
    public AskVideoCallPresenterImpl(Context context, AskVideoCallView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void askVideoCall(String sort, String device, String guardianTel, String puddingSerialNum,String idx) {


        service = UrlManager.getService();
        Log.d(TAG,sort+"::"+device+";;"+guardianTel+";;"+puddingSerialNum+";;"+idx);

        // Arguments are passed through unchanged, in the order sort, device, guardianTel,
        // puddingSerialNum, idx.
        service.askVideoCall(sort,device,guardianTel,puddingSerialNum,idx).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG,response.body() + "::: response code");
                try {
                    if(response.isSuccessful()){
                        // The Gson body is parsed again as org.json to read idx. optString returns
                        // an empty string instead of failing when idx is missing.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        view.askSuccess(jsonObject.optString("idx"));
                    }else{
                        // For example, a 500 reply reaches the view as the string "500".
                        view.error(response.code()+"");
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the view gets neither askSuccess nor
                    // error.
                    e.printStackTrace();
                }
            }

            // Network failure is logged and reported to the view through view.error.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG,"failed....");
                view.error(t.toString());
            }
        });
    }

    @Override
    public void answerVideoCall(String device, String guardianTel, String videoCall, String puddingSerialNum, String idx) {

        service = UrlManager.getService();
        service.answerVideoCall(device,guardianTel,videoCall,puddingSerialNum,idx).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG,response.body() + "::: response code");
                // Unlike askVideoCall, the success path does not read the body; any 2xx reply
                // counts as answered.
                if(response.isSuccessful()){
                    view.answerSuccess();
                }else{
                    view.error(response.code()+"");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Handles failure the same way as askVideoCall: it logs, then passes the
                // Throwable's text to view.error.
                Log.d(TAG,"failed....");
                view.error(t.toString());
            }
        });
    }
}
