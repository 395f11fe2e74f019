/*
 * Sends an authorized DELETE that removes one user's link to one company and returns the server's
 * status and message to a callback. The caller sets the delegate in the constructor, calls
 * setConnectionInfo, then executes. doInBackground builds the same path as the link task but uses
 * a different method. It reads and parses the reply, and onPostExecute forwards the
 * ServerResponse. Failures leave the -1 status and failure message defaults.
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

public class UnlinkUserFromCompanyAsyncTask extends AsyncTask<Void, Void, ServerResponse> {
    String accessToken;
    Integer userId;
    Integer companyId;
    /**
     * Fallback values; the reply's message and status replace them only after the body parses as
     * JSON.
     */
    String responseMessage = "failed, check log";
    Integer responseStatus = -1;
    String serverUrl;

    public UnlinkUserFromCompanyAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * Must be called before execute, since the request path is built from these values.
     */
    public void setConnectionInfo(String accessToken, String serverUrl, Integer userId, Integer companyId) {
        this.accessToken = accessToken;
        this.serverUrl = serverUrl;
        this.companyId = companyId;
        this.userId = userId;
    }


    @Override
    public ServerResponse doInBackground(Void... voids) {
        // For base S, user 7 and company 3, this targets S/api/user/7/company-link/3, the same
        // path the link task posts to.
        String csUrl = serverUrl + "/api/user/" + Integer.toString(userId) + "/company-link/" + Integer.toString(companyId);
        Log.i("CV_Info", "Full url to access:" +  csUrl);
        HttpURLConnection urlConnection = null;

        try {
            // An IOException while opening is logged only, leaving urlConnection null.
            URL url = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(csUrl));
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException ioe) {
            Log.e("CV_Error", "IOException in openHttpUrlConnection: " + ioe.toString());
        }

        if (urlConnection != null) { //open connection is good
            try {
                // DELETE on the shared link path is what makes this an unlink. The request sends
                // no body.
                urlConnection.setRequestMethod("DELETE");
                urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                urlConnection.setDoInput(true);
                urlConnection.setRequestProperty("Authorization", "Bearer "+accessToken);  //add token
            } catch (ProtocolException pe) {
                Log.i("CV_Error", "Protocol in openHttpUrlConnection: " + pe.toString());
            }
        }

        try{
            // The 5000 ms read timeout limits the wait; the request goes out at getResponseCode.
            urlConnection.setReadTimeout(5000);
            Log.i("CV_Info","Code: "+ String.valueOf(urlConnection.getResponseCode()));
            Log.i("CV_Info","Message: "+urlConnection.getResponseMessage());

            // An error status makes getInputStream throw, which the outer catch handles, so the
            // defaults are returned.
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
                // Message is set before status is read, so a reply missing status keeps the new
                // message with status -1.
                responseMessage = jobj.getString("message");
                responseStatus = jobj.getInt("status");
            }

            urlConnection.disconnect();
        }  catch (Exception e) {
            Log.e("CV_Error", "Failed to unlink user, Exception:" + e);
        }

        Log.d("CV_Info","Finished work in background thread");
        return new ServerResponse(responseStatus, responseMessage);
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse){
        // Executes on the UI thread after the background work completes.
        delegate.processFinish(serverResponse);
    }

    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(ServerResponse serverResponse);
    }
}
