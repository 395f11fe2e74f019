/*
 * Creates an account by posting email, name and password as JSON to the given endpoint, without a
 * token. It reports to a callback whether the reply's status marked success. The flow matches
 * device registration: build the JSON, open the connection, send it through
 * CVServiceConnectionManager, then test the status text.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewAccountAsyncTask extends AsyncTask<Void, Void, Boolean> {
    String email;
    String name;
    String password;
    String serverUrl;

    public RegisterNewAccountAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * Call before execute; serverUrl is the complete endpoint, with no path appended later.
     */
    public void setNewUserInfo(String serverUrl, String email, String name, String password) {
        this.email = email;
        this.name = name;
        this.password = password;
        this.serverUrl = serverUrl;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean success = false;
        ArrayList<Identity> users = new ArrayList<>();

        JSONObject json = new JSONObject();

        Log.d("CV_Info","Entered background thread");
        try {
            //Sets up JSON structure.
            json.put("email", email);
            json.put("name", name);
            json.put("password", password);

            URL url;
            try {
                 // A malformed address is logged and passed on as null to the connection helper.
                 url = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(serverUrl));
            } catch (MalformedURLException me) {
                Log.i("CV_Error", "MalformedURLException in sendLoginRequest: " + me.toString());
                url = null;
            }

            long t_start= System.currentTimeMillis();
            // Opened without an Authorization header, since the request carries only the new
            // account's credentials.
            HttpURLConnection urlConnection = CVServiceConnectionManager.openHttpUrlConnection(url);
            // The logged copy keeps only the email and name keys, so the password does not reach
            // the log.
            Log.d("CV_Info","Json params that will be sent:"+ new JSONObject(json, new String[]{"email", "name"}));
            JSONObject jsonResponse = CVServiceConnectionManager.sendJsonPackageToCVServer(urlConnection, json);
            Log.d("CV_Info","Time until response arrived:"+ (System.currentTimeMillis()-t_start));

            if (jsonResponse != null) {
                String message = jsonResponse.getString("message");
                String status = jsonResponse.getString("status");
                // Any status text containing 20 counts as success; for example 201 passes and 409
                // does not.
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
            // A reply missing message or status ends here, with success false.
            Log.i("CV_Error", "JSONException in sendBitmapForFaceDetection: " + je.toString());
        }

        Log.d("CV_Info","Finished work in background thread");
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success){
        delegate.processFinish(success);
    }

    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(Boolean success);
    }
}
