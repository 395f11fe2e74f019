/*
 * AsyncTask that sends one base64 image, with the token's company id, to the face server and turns
 * the reply's "data" array into Identity objects. setConnectionInfo must fill the token, url and
 * image first. doInBackground does the request and parsing off the main thread, and onPostExecute
 * passes the list to the delegate, which always gets a list and never null.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.minonix.appcommon.util.AppCommonUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one image to the face server's detection call and hands the faces found to the delegate,
 * widest face first. The list is empty when no face was found or the request failed.
 * <p>
 * Reply: {"status", "message", "data": [{"id", "name", "x", "y", "width", "height", "age",
 * "gender", "emotion", "attractiveness", "isNewUser"}, ...]}; missing numbers read as -1 (id 0,
 * isNewUser 0).
 */
public class FaceDetectionAsyncTask extends AsyncTask<Void, Void, ArrayList<Identity>> {

    String token;
    String url;
    Bitmap image;
    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(ArrayList<Identity> faces);
    }

    public FaceDetectionAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * Must be called before execute.
     */
    public void setConnectionInfo(String token, String url, Bitmap image) {
        this.token = token;
        this.url = url;
        this.image = image;
    }

    @Override
    public ArrayList<Identity> doInBackground(Void... params) {
        ArrayList<Identity> faces = new ArrayList<>();
        // Without a token or an image no request is made, and the delegate gets an empty list.
        if (token == null || image == null) {
            return faces;
        }
        try {
            JSONObject jsonPackage = new JSONObject();
            jsonPackage.put("companyId", CVServiceConnectionManager.getCompanyIdFromToken(token));
            jsonPackage.put("image", CVServiceConnectionManager.getEncoded64ImageStringFromBitmap(image));

            HttpURLConnection c = CVServiceConnectionManager.openHttpUrlConnectionWithToken(
                    new URL(AppCommonUtil.localUrl(url)), token);
            JSONObject reply = CVServiceConnectionManager.sendJsonPackageToCVServer(c, jsonPackage);
            // A null reply, or one without a "data" array, leaves the list empty.
            JSONArray data = reply != null ? reply.optJSONArray("data") : null;
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject f = data.getJSONObject(i);
                    int x = f.optInt("x", 0);
                    int y = f.optInt("y", 0);
                    // The server gives a corner and a size, while Rect takes two corners: x 10, y
                    // 20, width 100 and height 50 give Rect(10, 20, 110, 70).
                    Rect face = new Rect(x, y, x + f.optInt("width", 0), y + f.optInt("height", 0));
                    // Here position and size default to 0, and the name defaults to "NA".
                    faces.add(new Identity(f.optInt("id", 0), f.optString("name", "NA"), face, x, y,
                            f.optInt("age", -1), f.optInt("gender", -1), f.optInt("emotion", -1),
                            f.optInt("attractiveness", -1), f.optInt("isNewUser", 0)));
                }
                // The faces are sorted by Identity's own ordering.
                Collections.sort(faces);
            }
        } catch (Exception e) {
            Log.i("CV_Error", "Exception in FaceDetectionAsyncTask: " + e);
            // The list is cleared so that a reply failing partway through parsing delivers nothing
            // rather than the faces parsed so far.
            faces.clear();
        }
        return faces;
    }

    @Override
    protected void onPostExecute(ArrayList<Identity> faces) {
        delegate.processFinish(faces);
    }
}
