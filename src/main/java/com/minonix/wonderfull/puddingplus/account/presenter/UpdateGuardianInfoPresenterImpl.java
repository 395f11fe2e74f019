/*
 * Sends guardian updates in two ways. The name and phone go as a URL-encoded form POST over
 * HttpURLConnection on a new thread, and the response is only logged. The image goes as a JSON
 * string through the Retrofit ApiService from UrlManager, and its result is reported to
 * UpdateInfoView. The view and context are set only by the two-argument constructor, and the image
 * callback calls the view.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdateInfoView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateGuardianInfoPresenterImpl implements UpdateGuardianInfoPresenter{

    private static String TAG = UpdateGuardianInfoPresenterImpl.class.getSimpleName();
    Context context;
    UpdateInfoView view;

    /**
     * Reassigned from UrlManager on every updateGuardianImg call.
     */
    ApiService apiService;

    public UpdateGuardianInfoPresenterImpl(){}

    public UpdateGuardianInfoPresenterImpl(Context context, UpdateInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Built into the guardian form URL together with port 8080, and the result passed through
     * AppCommonUtil.localUrl.
     */
    private final String serverHost = "203.0.113.10";
    private final int serverPort = 8888;

    /**
     * Blocking network I/O, so callers must run it off the Android main thread. getResponseCode is
     * read before getInputStream; HttpURLConnection throws an IOException from getInputStream for
     * status 400 and above, so error replies reach the caller as exceptions. writeBytes keeps only
     * the low byte of each char, which holds for URL-encoded ASCII.
     */
    private void postForm(String path, String formData) throws Exception {
        WLog.d("HTTP 응답 코드 : " + path + formData);

        URL url = new URL( path );
        HttpURLConnection conn = (HttpURLConnection ) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);

        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        dos.writeBytes(formData);
        dos.flush();
        dos.close();

        int responseCode = conn.getResponseCode();
        BufferedReader in = new BufferedReader(
                new InputStreamReader( conn.getInputStream() ) );

        String inputLine;
        StringBuffer response = new StringBuffer();

        // Response lines are joined without separators, so a two-line body "a","b" is logged as
        // "ab".
        while( (inputLine = in.readLine()) != null ) {
            response.append( inputLine );
        }
        in.close();

        WLog.d("HTTP 응답 코드 : " + responseCode );
        WLog.d("HTTP body : " + response.toString() );
    }

    @Override
    public void updateGuardianInfo(final String guardianTelephone, final String guardianName) {


        WLog.d(TAG, "이름 " + guardianName);
        String name = null;
        String telephone = null;
        try {
            // UTF-8 URL encoding makes the values fit a form body; for example "Kim Lee" becomes
            // "Kim+Lee". String.valueOf turns a null phone into the text "null".
            name = URLEncoder.encode(guardianName, "UTF-8");
            telephone = URLEncoder.encode(String.valueOf(guardianTelephone), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String params = "GUARDIAN_TEL=" + telephone + "&GUARDIAN_NAME=" + name;

        // postForm blocks, so it runs on its own thread; any failure there is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    postForm(AppCommonUtil.localUrl("http://" + serverHost + ":8080/update_info/guardian"), params);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void updateGuardianImg(final String serialNum, final String guardianTelephone, String guardianImg) {
        apiService = UrlManager.getService();

        // org.json's put with a null value removes the key, so a null argument leaves that field
        // out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM", serialNum);
            jsonObject.put("GUARDIAN_TEL", guardianTelephone);
            jsonObject.put("GUARDIAN_IMG", guardianImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON object is sent to ApiService as a single string argument.
        Call<JsonObject> call = apiService.updateGuardianImg(jsonObject.toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx status or an empty body reports the HTTP status message as the
                // failure.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.d(TAG, "updateGuardianImg response code : " + response.code());
                    view.updateFail(response.message());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // A status_code of "0" means success; any other code sends the server's
                    // message to the view. A missing key throws JSONException, which is printed,
                    // and the view gets no call.
                    String code = jsonObject.getString("status_code");
                    String message;
                    if ("0".equals(code)) {
                        WLog.d(TAG, "updateGuardianImg 성공");
                        view.updateSuccess();
                    } else {
                        message = jsonObject.getString("message");
                        view.updateFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure!!");
            }
        });
    }
}
