/*
 * Sends an authorized POST that links one user to one company, then hands the server's status and
 * message to a callback on the UI thread. A caller builds the task with a delegate, calls
 * setConnectionInfo and then executes it. doInBackground builds the path from the two ids, opens
 * the connection and parses the reply body as JSON. onPostExecute passes the resulting
 * ServerResponse to the delegate. When a step fails, the -1 status and failure message defaults
 * are returned instead.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkUserToCompanyAsyncTask extends AsyncTask<Void, Void, ServerResponse> {
    String accessToken;
    Integer userId;
    Integer companyId;
    /**
     * Defaults returned on failure; each is overwritten from the reply's message and status keys
     * only once the body parses as JSON.
     */
    String responseMessage = "failed, check log";
    Integer responseStatus = -1;
    String serverUrl;

    public LinkUserToCompanyAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * Must be called before execute, because doInBackground builds the request path from these
     * values.
     */
    public void setConnectionInfo(String accessToken, String serverUrl, Integer userId, Integer companyId) {
        this.accessToken = accessToken;
        this.serverUrl = serverUrl;
        this.companyId = companyId;
        this.userId = userId;
    }

    @Override
    public ServerResponse doInBackground(Void... voids) {
        // For a base address S, user 7 and company 3, the request goes to
        // S/api/user/7/company-link/3.
        String csUrl = serverUrl + "/api/user/" + Integer.toString(userId) + "/company-link/" + Integer.toString(companyId);
        Log.i("CV_Info", "Full url to access:" +  csUrl);
        HttpURLConnection urlConnection = null;

        try {
            // The full address passes through localUrl before opening. An IOException here is only
            // logged and leaves urlConnection null.
            URL url = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(csUrl));
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException ioe) {
            Log.e("CV_Error", "IOException in openHttpUrlConnection: " + ioe.toString());
        }

        if (urlConnection != null) { //open connection is good
            try {
                // Setup must precede getResponseCode, which sends the request. No body is written,
                // so the ids travel only in the path.
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                urlConnection.setDoInput(true);
                urlConnection.setRequestProperty("Authorization", "Bearer "+accessToken);  //add token
            } catch (ProtocolException pe) {
                Log.i("CV_Error", "Protocol in openHttpUrlConnection: " + pe.toString());
            }
        }

        try{
            // The 5000 ms read timeout bounds the wait for the reply; getResponseCode below is
            // what triggers the POST.
            urlConnection.setReadTimeout(5000);
            Log.i("CV_Info","Code: "+ String.valueOf(urlConnection.getResponseCode()));
            Log.i("CV_Info","Message: "+urlConnection.getResponseMessage());

            // For error status codes, HttpURLConnection throws from getInputStream, which lands in
            // the outer catch and keeps the defaults.
            String jsonResponse = CVServiceConnectionManager.convertStreamToString(urlConnection.getInputStream());
            Log.i("CV_Info", "jsonReply: " + jsonResponse);
            //parse response to JSON
            JSONObject jobj = null;
            try {
                jobj = new JSONObject(jsonResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jobj != null) {
                // A missing key throws JSONException into the outer catch; message is assigned
                // before status is read.
                responseMessage = jobj.getString("message");
                responseStatus = jobj.getInt("status");
            }

            urlConnection.disconnect();
        }  catch (Exception e) {
            Log.e("CV_Error", "Failed to link user, Exception:" + e);
        }

        Log.d("CV_Info","Finished work in background thread");
        return new ServerResponse(responseStatus, responseMessage);
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse){
        // Runs on the UI thread once doInBackground returns.
        delegate.processFinish(serverResponse);
    }

    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(ServerResponse serverResponse);
    }
}
