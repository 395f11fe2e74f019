/*
 * AsyncTask that posts a new user with base64 images to the face server and reports the id the
 * server assigns. setUserInfo fills the fields before execute. doInBackground builds the JSON body
 * and sends it on a worker thread, and onPostExecute hands the result to the delegate on the main
 * thread.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.minonix.appcommon.util.AppCommonUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers a new user of the token's company with one or more face images. The delegate gets the
 * new user id from the reply's "data", or -1 when the request failed.
 */
public class CreateNewUserAsyncTask extends AsyncTask<Void, Void, Integer> {

    String url;
    String firstName;
    String lastName;
    String phone;
    String email;
    String token;
    List<Bitmap> images;
    /**
     * Called from onPostExecute with the id or -1, so it must be set before the task finishes.
     */
    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(int userId);
    }

    public CreateNewUserAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * Must be called before execute. The images are copied, so the caller may clear its list once
     * the task has started.
     */
    public void setUserInfo(String url, String firstName, String lastName, String phone, String email,
                            String token, ArrayList<Bitmap> images) {
        this.url = url;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
        this.token = token;
        this.images = new ArrayList<>(images);
    }

    @Override
    public Integer doInBackground(Void... params) {
        try {
            // Body example:
            // {"firstName":"A","lastName":"B","phone":..,"email":..,"companyId":..,"files":[{"type":"image/jpeg","data":"<base64>"}]},
            // with one files entry per image.
            JSONObject jsonPackage = new JSONObject();
            jsonPackage.put("firstName", firstName);
            jsonPackage.put("lastName", lastName);
            jsonPackage.put("phone", phone);
            jsonPackage.put("email", email);
            jsonPackage.put("companyId", CVServiceConnectionManager.getCompanyIdFromToken(token));
            JSONArray files = new JSONArray();
            for (Bitmap image : images) {
                JSONObject file = new JSONObject();
                file.put("type", "image/jpeg");
                file.put("data", CVServiceConnectionManager.getEncoded64ImageStringFromBitmap(image));
                files.put(file);
            }
            jsonPackage.put("files", files);

            // The url passes through AppCommonUtil.localUrl before it is opened, and the
            // connection is opened carrying the token.
            HttpURLConnection c = CVServiceConnectionManager.openHttpUrlConnectionWithToken(
                    new URL(AppCommonUtil.localUrl(url)), token);
            JSONObject reply = CVServiceConnectionManager.sendJsonPackageToCVServer(c, jsonPackage);
            if (reply != null) {
                Log.i("CV_Info", "create user: " + reply.optString("status") + " " + reply.optString("message"));
                // getInt throws when "data" is missing or not a number; the catch below turns that
                // into -1, and a null reply also ends in -1.
                return reply.getInt("data");
            }
        } catch (Exception e) {
            // Any failure, from building the JSON through the network call, ends in -1 rather than
            // an exception reaching the caller.
            Log.i("CV_Error", "Exception in CreateNewUserAsyncTask: " + e);
        }
        return -1;
    }

    @Override
    protected void onPostExecute(Integer userId) {
        delegate.processFinish(userId);
    }
}
