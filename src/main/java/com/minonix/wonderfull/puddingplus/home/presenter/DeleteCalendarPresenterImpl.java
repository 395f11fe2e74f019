/*
 * Deletes one reminder on the server and tells a DeleteCalendarView the result. deleteCalendar
 * sends the serial and the reminder number as a JSON string. The asynchronous reply calls
 * deleteSuccess on status_code "0" and otherwise calls error with the server's message.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.ui.view.DeleteCalendarView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @包名 com.minonix.wonderfull.puddingplus.home.presenter
 */
public class DeleteCalendarPresenterImpl implements DeleteCalendarPresenter {
    private Context context;
    private DeleteCalendarView view;
    private ApiService apiService;
    private static String TAG = DeleteCalendarPresenterImpl.class.getSimpleName();
    public DeleteCalendarPresenterImpl(Context context,DeleteCalendarView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void deleteCalendar(String puddingImei, String calendarNo) {
        apiService = UrlManager.getService();
        JSONObject params = new JSONObject();
        try {
            params.put("PUDDING_SERIALNUM",puddingImei);
            params.put("CALENDAR_NO",calendarNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the exact request body, tagged ::deleteCalendarInfo like the reply log below, so
        // the two can be matched in the log.
        Log.d(TAG,params.toString()+"::deleteCalendarInfo");
        Call<JsonObject> jsonObjectCall = apiService.deleteCalendarInfo(params.toString());
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body is only logged here; unlike the add-reminder presenter, this
                    // presenter makes no view call in this case.
                    if (response.body() == null) {
                        Log.d(TAG,"failed...");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    Log.d(TAG,jsonObject.toString()+"::deleteCalendarInfo");
                    if ("0".equals(jsonObject.getString("status_code"))){
                        view.deleteSuccess();
                    }else{
                        // A missing message key throws and is caught below, so the view is not
                        // told.
                        view.error(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is likewise only logged; no view method is called.
                Log.d(TAG,"failed...");
            }
        });
    }
}
