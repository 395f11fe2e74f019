/*
 * Posts an email and password as JSON to the account auth endpoint and passes the token from the
 * reply's data field to a callback. Opening the connection and sending the JSON are done by
 * CVServiceConnectionManager. Any failure along the way is logged and the token stays "NA".
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class LoginAsyncTask extends AsyncTask<Void, Void, String> {
    /**
     * Value the delegate receives when login fails before the data field is read.
     */
    String token = "NA";
    String email;
    String password;
    String serverUrl;

    public LoginAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * Call before execute; serverUrl is the base address, and doInBackground appends the auth path
     * to it.
     */
    public void setLoginCredentials(String serverUrl, String email, String password) {
        this.email = email;
        this.password = password;
        this.serverUrl = serverUrl;
    }

    @Override
    public String doInBackground(Void... voids) {
        // For base S, the request goes to S/api/account/auth.
        serverUrl += "/api/account/auth";

        URL url;
        HttpURLConnection urlConnection = null;
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("email",email);
            jobj.put("password",password);

            try {
                 url = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(serverUrl));
            } catch (MalformedURLException me) {
                Log.i("CV_Error", "MalformedURLException in sendLoginRequest: " + me.toString());
                // A malformed address is passed on as null, and any exception that follows is
                // caught below.
                url = null;
            }

            //Connect to the server and send request.
            urlConnection = CVServiceConnectionManager.openHttpUrlConnection(url);
            JSONObject jsonResponse = CVServiceConnectionManager.sendJsonPackageToCVServer(urlConnection, jobj);
            // The token is stored before message and status are read, so a reply that lacks those
            // keys still yields the token.
            token = jsonResponse.getString("data");
            String message = jsonResponse.getString("message");
            String status = jsonResponse.getString("status");
            Log.i("CV_Info", "JSON Data: token received");
            Log.i("CV_Info", "message: " + message);
            Log.i("CV_Info", "status: " + status);

        } catch (Exception e) {
            // Catches every exception, not only JSON ones, so the method returns the current token
            // instead of propagating.
            Log.i("CV_Error", "JSONException in sendLoginRequest: " + e.toString());
        }

        return token;
    }

    @Override
    protected void onPostExecute(String accessToken){
        delegate.processFinish(accessToken);
    }

    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(String accessToken);
    }
}
