/*
 * Loads voice-check entries for one Pudding serial and date and turns them into ChatInfo objects
 * for GetChatView. The request is a JSON string built from the two arguments, and the reply is
 * parsed again with org.json. Only a status_code of "0" produces a list; any other code passes the
 * server message to readFail.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.chat.model.ChatInfo;
import com.minonix.wonderfull.puddingplus.chat.ui.view.GetChatView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetChatPresenterImpl implements GetChatPresenter {

    private static String TAG = GetChatPresenterImpl.class.getSimpleName();
    ApiService service ;
    /**
     * One list is reused across requests: it is cleared and refilled each time, and the same
     * instance goes to readSuccess, so a view that keeps it sees the next load's contents.
     */
    List<ChatInfo> chatInfoList = new ArrayList<>();
    Context context;
    GetChatView view ;

    public GetChatPresenterImpl(Context context, GetChatView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void getChatInfo(String serialNum,String questionDate) {
        // The service is fetched again for each request.
        service = UrlManager.getService();
        JSONObject jsonObject = new JSONObject();
        // org.json's put removes the key when the value is null, so a null argument drops that
        // field from the request.
        try {
            jsonObject.put("PUDDING_SERIALNUM",serialNum);
            jsonObject.put("QUESTION_DATE",questionDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,jsonObject.toString() + "::params");
        // The JSON is passed to getChatDasom as a single String.
        service.getChatDasom(jsonObject.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, such as an error response, is only logged.
                    if (response.body() == null) {
                        Log.d(TAG,response.code() + "::getChatDasom empty body");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Log.d(TAG,jsonObject.toString() +"::getChatDasom");
                    // getString throws when status_code is missing, which lands in the catch below
                    // with no view callback.
                    if(jsonObject.getString("status_code").equals("0")){
                        JSONArray data = jsonObject.getJSONArray("voice_check_list");
                        // Clearing first keeps entries from an earlier load out of this result.
                        chatInfoList.clear();
                        for(int i=0;i<data.length();i++){
                            // Each item maps by position onto the ChatInfo constructor, for
                            // example ELDERLY_NO to seniorNum and QUESTION_DTL to question.
                            // optString turns missing keys into empty strings, but an item that is
                            // not an object throws and stops the whole parse.
                            chatInfoList.add(new ChatInfo(data.getJSONObject(i).optString("VOICE_ID")
                                    ,data.getJSONObject(i).optString("PUDDING_SERIALNUM")
                                    ,data.getJSONObject(i).optString("ELDERLY_NO")
                                    ,data.getJSONObject(i).optString("ELDERLY_NAME")
                                    ,data.getJSONObject(i).optString("ELDERLY_IMG")
                                    ,data.getJSONObject(i).optString("QUESTION_CODE")
                                    ,data.getJSONObject(i).optString("QUESTION_DTL")
                                    ,data.getJSONObject(i).optString("ANSWER_URL")
                                    ,data.getJSONObject(i).optString("GROUP_NO")
                                    ,data.getJSONObject(i).optString("GROUP_ORD")
                                    ,data.getJSONObject(i).optString("DEPTH")
                                    ,data.getJSONObject(i).optString("GUARDIAN_NAME")
                                    ,data.getJSONObject(i).optString("GUARDIAN_REPLY")
                                    ,data.getJSONObject(i).optString("REGISTRATION_DATE")));
                        }
                        view.readSuccess(chatInfoList);
                    }else{
                        // getString also throws if message is absent, in which case readFail is
                        // not called.
                        view.readFail(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    // Parse errors end here and are only printed; the view receives neither
                    // readSuccess nor readFail.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures are only logged, and the view is not notified.
                Log.d(TAG,"on failure........");
            }
        });

    }


}
