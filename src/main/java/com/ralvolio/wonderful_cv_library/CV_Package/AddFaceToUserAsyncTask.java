/*
 * Uploads one face image for an existing user on a background thread and reports true or false to
 * a callback given to the constructor. setUserInfo must be called before execute, because
 * doInBackground reads the token, URL, user id and bitmap stored there. The background step builds
 * a JSON body of companyId (read from the token), userId and a Base64 JPEG of the image. It posts
 * that body over a bearer-token connection from CVServiceConnectionManager and counts a parsed
 * reply carrying message and status as success.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFaceToUserAsyncTask extends AsyncTask<Void,Void,Boolean> {

    Bitmap image;
    Integer userId;
    String token;
    String url;
    String companyId;
    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(Boolean output);
    }

    public AddFaceToUserAsyncTask(AsyncResponse delegate){
        this.delegate = delegate;
    }

    public void setUserInfo(String url, Integer userId, String token, Bitmap image)
    {
        this.token = token;
        this.url = url;
        this.image = image;
        // getCompanyIdFromToken splits the token on dots and reads the second part, so the token
        // must be non-null and contain at least one dot or this call throws.
        this.companyId = CVServiceConnectionManager.getCompanyIdFromToken(token);
        this.userId = userId;

    }

    @Override
    public Boolean doInBackground(Void... params) {

        // Create JSON package
        JSONObject jsonPackage = new JSONObject();
        // Recomputed from the token instead of read from the field; for the same token both give
        // the same value.
        String companyId = CVServiceConnectionManager.getCompanyIdFromToken(token);
        try {
            jsonPackage.put("companyId", companyId);
            Log.i("CV_Info", "Json package:" + jsonPackage);
            jsonPackage.put("userId",userId);
            Log.i("CV_Info", "Json package:" + jsonPackage);
            // Store image in JSON
            jsonPackage.put("image", CVServiceConnectionManager.getEncoded64ImageStringFromBitmap(image));

            URL u = null;
            try {
                u = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(url));
            } catch (MalformedURLException e) {
                // A malformed URL is only logged, so u stays null and is still passed on to the
                // connection helper.
                Log.i("CV_Error", "MalformedURLException in sendLoginRequest: " + e.toString());
            }
            HttpURLConnection c = CVServiceConnectionManager.openHttpUrlConnectionWithToken(u, token);
            JSONObject jsonReplyObject = CVServiceConnectionManager.sendJsonPackageToCVServer(c, jsonPackage);

            // A null reply (non-2xx status or network failure) gives false, as JSON errors do.
            if (jsonReplyObject != null) {
                // getString throws JSONException when a key is missing, so a reply without message
                // or status ends in the catch below and yields false.
                String message = jsonReplyObject.getString("message");
                String status = jsonReplyObject.getString("status");

                Log.i("CV_Info", "message: " + message);
                Log.i("CV_Info", "status: " + status);
                Log.i("CV_Info", "full response: " + jsonReplyObject);
           } else {
                return false;
           }
        } catch (JSONException e) {
            Log.i("CV_Error", "JSONException in sendBitmapForFaceDetection: " + e.toString());
            return false;
        }
        Log.d("CV_Info", "returning true for AddFaceToUserSyncTask!");
        return true;
    }

    @Override
    protected void onPostExecute(Boolean exitedSuccessfully) {
        Log.d("CV_Info", "returning true for AddFaceToUserSyncTask!");
        // Runs on the main thread with the value from doInBackground; delegate must be non-null by
        // this point.
        delegate.processFinish(exitedSuccessfully);
    }
}
