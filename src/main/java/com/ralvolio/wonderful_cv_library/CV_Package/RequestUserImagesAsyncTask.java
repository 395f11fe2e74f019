/*
 * Fetches one page of users for the company derived from the access token and returns them as
 * Identity records to a callback. The company id, page and size go in a JSON body over a
 * token-authorized connection. Each element of data.items becomes an Identity built from id,
 * names, company name and image name. Any exception makes the delegate receive null, while a null
 * reply yields an empty list.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUserImagesAsyncTask extends AsyncTask<Void, Void, ArrayList<Identity>> {
    /**
     * Filled by doInBackground and handed to the delegate.
     */
    ArrayList<Identity> users = new ArrayList<>();
    String accessToken;
    String companyId;
    /**
     * Always the first page; nothing in this class changes it.
     */
    Integer page = 1;
    /**
     * Requested page size; after a reply it is overwritten with the server's totalCount.
     */
    Integer pageSize = 0;
    String serverUrl;

    public RequestUserImagesAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    public void setRequestParameters(String serverUrl, String accessToken, Integer pageSize) {
        this.serverUrl = serverUrl;
        this.accessToken = accessToken;
        // Derived from the token by getCompanyIdFromToken; doInBackground derives it again into a
        // local that shadows this field.
        this.companyId = CVServiceConnectionManager.getCompanyIdFromToken(accessToken);
        this.pageSize = pageSize;
    }

    @Override
    public ArrayList<Identity> doInBackground(Void... voids) {
        JSONObject json = new JSONObject();
        // This local, not the field, is what goes into the request body.
        String companyId = CVServiceConnectionManager.getCompanyIdFromToken(accessToken);

        try {
            //Sets up JSON structure.
            json.put("companyId", companyId);
            json.put("page", page);
            json.put("size", pageSize);
            Log.i("CV_Info","Json package:"+json);

            URL url;
            try {
                 url = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(serverUrl));
            } catch (MalformedURLException me) {
                Log.i("CV_Error", "MalformedURLException in sendLoginRequest: " + me.toString());
                url = null;
            }

            HttpURLConnection urlConnection = CVServiceConnectionManager.openHttpUrlConnectionWithToken(url, accessToken);
            JSONObject jsonResponse = CVServiceConnectionManager.sendJsonPackageToCVServer(urlConnection, json);

            if (jsonResponse != null) {
                JSONObject dataObject = jsonResponse.getJSONObject("data");
                JSONArray itemArray = dataObject.getJSONArray("items");
                // From here pageSize holds the total user count reported by the server, which is
                // what the log below prints.
                pageSize = dataObject.getInt("totalCount");
                // Each item needs all five keys. One missing key throws, and the catch returns
                // null, dropping users already parsed.
                for(int i = 0; i < itemArray.length(); i++) {
                    JSONObject userObject = itemArray.getJSONObject(i);
                    Integer id = userObject.getInt("id");
                    String firstName = userObject.getString("firstName");
                    String lastName = userObject.getString("lastName");
                    String companyName = userObject.getString("companyName");
                    String imageName = userObject.getString("imageName");
                    Identity user = new Identity(id, firstName, lastName, companyName, imageName);
                    users.add(user);
                }
                String message = jsonResponse.getString("message");
                String status = jsonResponse.getString("status");
                Log.i("CV_Info", "total user size: " + pageSize);
                Log.i("CV_Info", "message: " + message);
                Log.i("CV_Info", "status: " + status);
            }
        } catch (Exception e) {
            Log.i("CV_Error", "Exception in RequestUserImagesAsyncTask: " + e.toString());
            // Null, not an empty list, tells the delegate the request failed.
            return null;
        }

        return users;
    }

    @Override
    protected void onPostExecute(ArrayList<Identity> users){
        // Runs on the UI thread, so the delegate may update views with the list or handle null.
        delegate.processFinish(users);
    }

    public AsyncResponse delegate = null;

    public interface AsyncResponse {
        void processFinish(ArrayList<Identity> users);
    }
}
