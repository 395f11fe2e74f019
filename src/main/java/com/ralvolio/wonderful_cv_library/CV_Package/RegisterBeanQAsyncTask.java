/*
 * Registers a device by posting its hardware value and name as JSON with a bearer token. It then
 * reports to a callback whether the server's status marked success. CVServiceConnectionManager
 * opens the token-carrying connection and sends the payload. The reply's status string decides the
 * Boolean result, and the round-trip time is logged.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterBeanQAsyncTask extends AsyncTask<Void, Void, Boolean> {
    String hardwareValue;
    String name;
    String serverUrl;
    String accessToken;

    public RegisterBeanQAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * serverUrl is used as the full endpoint; doInBackground appends no path to it.
     */
    public void setBeanQInfo(String serverUrl, String accessToken, String hardwareValue, String name) {
        this.hardwareValue = hardwareValue;
        this.serverUrl = serverUrl;
        this.accessToken = accessToken;
        this.name = name;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean success = false;
        JSONObject json = new JSONObject();

        Log.d("CV_Info","Entered background thread");
        try {
            //Sets up JSON structure.
            json.put("hardwareValue", hardwareValue);
            json.put("name", name);

            URL url;
            try {
                 url = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(serverUrl));
            } catch (MalformedURLException me) {
                Log.i("CV_Error", "MalformedURLException in sendLoginRequest: " + me.toString());
                url = null;
            }
            // Start time for the round-trip duration logged once the reply arrives.
            long t_start= System.currentTimeMillis();
            HttpURLConnection urlConnection = CVServiceConnectionManager.openHttpUrlConnectionWithToken(url, accessToken);
            Log.d("CV_Info","Json params that will be sent:"+ json);
            JSONObject jsonResponse = CVServiceConnectionManager.sendJsonPackageToCVServer(urlConnection, json);
            Log.d("CV_Info","Time until response arrived:"+ (System.currentTimeMillis()-t_start));

            // A null reply leaves success false.
            if (jsonResponse != null) {
                String message = jsonResponse.getString("message");
                String status = jsonResponse.getString("status");
                // Success is any status whose text contains 20, so 200 and 201 count while 404 and
                // 500 do not.
                if (status.contains("20")) {
                    success = true;
                }
                Log.i("CV_Info", "message: " + message);
                Log.i("CV_Info", "status: " + status);
                Log.i("CV_Info", "full response: " + jsonResponse);
            }
            else {
                Log.i("CV_Info","JSONResponse is empty");
            }
        }
        catch(JSONException je) {
            // A missing message or status key also ends here, with success still false.
            Log.i("CV_Error", "JSONException in sendBitmapForFaceDetection: " + je.toString());
        }

        Log.d("CV_Info","Finished work in background thread");
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success){
        // Delivers the flag to the delegate on the UI thread.
        delegate.processFinish(success);
    }

    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(Boolean success);
    }
}
