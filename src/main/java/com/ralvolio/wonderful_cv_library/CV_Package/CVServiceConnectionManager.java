/*
 * Static helpers for a JSON-over-HTTP face service. They encode bitmaps as Base64 JPEG, read
 * companyId from a dot-separated token, open POST connections with or without a bearer header, and
 * send a JSON body and parse a 200 or 201 reply. registerUserWithFace, sendLoginRequest and
 * deleteUser each start their own thread and return at once; the first two chain an
 * openHttpUrlConnection variant into sendJsonPackageToCVServer, while deleteUser builds its own
 * DELETE request. Failures are logged rather than thrown, and no static state is shared between
 * calls.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CVServiceConnectionManager {

    public static void addFacesToCVService(String url, ArrayList<Bitmap> bitMapList, String token) {
    }

    /**
     * Encodes at JPEG quality 100, and NO_WRAP keeps the Base64 text on one line so it can go
     * straight into a JSON string field.
     */
    public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteFormat = stream.toByteArray();
        // Get the base 64 string

        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        Log.i("CV_Info", "Image string size: " + imgString.length());
        return imgString;
    }

    /**
     * Compresses with the given format and quality, then decodes the bytes back, so the returned
     * bitmap is a new one carrying any compression loss; BitmapFactory gives null if the bytes
     * cannot be decoded.
     */
    public static Bitmap encodeToJpeg(Bitmap imageData, Bitmap.CompressFormat compressFormat, int compressPercent) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Compress bitmap
        imageData.compress(compressFormat, compressPercent, stream);
        byte[] byteFormat = stream.toByteArray();

        // Decode the compressed bytes back into a bitmap
        return BitmapFactory.decodeByteArray(byteFormat, 0, byteFormat.length);
    }

    public static void sendTokenLoginRequest(String loginURL, String token)
    {

    }


    /**
     * Runs the whole request on a new thread and returns at once; the parameters are final so the
     * anonymous Runnable can capture them.
     */
    public static void registerUserWithFace(final String registerURL, final String userFirstName, final String userLastName, final String userPhoneNumber, final String userEmail, final String token, final Bitmap image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Create JSON package
                JSONObject jsonPackage = new JSONObject();
                JSONObject imageObject = new JSONObject();
                // The body holds firstName, lastName, phone, email and companyId, plus a files
                // array with one object of type image/jpeg and Base64 data.
                JSONArray images = new JSONArray();
                String companyId = getCompanyIdFromToken(token);
                try {
                    jsonPackage.put("firstName", userFirstName);
                    Log.i("CV_Info", "Json package:" + jsonPackage);
                    jsonPackage.put("lastName", userLastName);
                    Log.i("CV_Info", "Json package:" + jsonPackage);
                    jsonPackage.put("phone", userPhoneNumber);
                    Log.i("CV_Info", "Json package:" + jsonPackage);
                    jsonPackage.put("email", userEmail);
                    Log.i("CV_Info", "Json package:" + jsonPackage);
                    jsonPackage.put("companyId", companyId);
                    Log.i("CV_Info", "Json package:" + jsonPackage);
                    // Store image in JSON
                    imageObject.put("type","image/jpeg");
                    imageObject.put("data",getEncoded64ImageStringFromBitmap(image));
                    Log.i("CV_Info", "first_name:" + userFirstName);
                    Log.i("CV_Info", "last_Name:" + userLastName);
                    Log.i("CV_Info", "phone_number:" + userPhoneNumber);
                    Log.i("CV_Info", "email:" + userEmail);
                    Log.i("CV_Info", "companyId:" + companyId);
                    images.put(imageObject);
                    jsonPackage.put("files", images);
                    URL u = null;
                    try {
                        u = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(registerURL));
                    } catch (MalformedURLException e) {
                        Log.i("CV_Error", "MalformedURLException in sendLoginRequest: " + e.toString());
                    }
                    HttpURLConnection c = openHttpUrlConnectionWithToken(u, token);
                    JSONObject jsonReplyObject = sendJsonPackageToCVServer(c, jsonPackage);

                    // A null reply from a non-2xx status or a failure skips parsing; a reply
                    // missing data, message or status throws JSONException, which is logged below.
                    if (jsonReplyObject != null) {
                        String dataContent = jsonReplyObject.getString("data");
                        String message = jsonReplyObject.getString("message");
                        String status = jsonReplyObject.getString("status");

                        Log.i("CV_Info", "user id: " + dataContent);
                        Log.i("CV_Info", "message: " + message);
                        Log.i("CV_Info", "status: " + status);
                        Log.i("CV_Info", "full response: " + jsonReplyObject);
                    }

                } catch (JSONException e) {
                    Log.i("CV_Error", "JSONException in sendBitmapForFaceDetection: " + e.toString());
                }
            }
        }).start();
    }


    /**
     * Splits on a literal dot (escaped because split takes a regex) and decodes the second part.
     * For "aaa.bbb.ccc" that part is "bbb". A token without a dot throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getCompanyIdFromToken(String token) {
        String companyId = "";
        String[] splittedToken = token.split("\\.");
        // Maps the URL-safe characters '-' and '_' to '+' and '/' so the standard Base64 decoder
        // accepts the segment.
        String unsignedEncoded64Token = decodeBase64String(splittedToken[1].replace('-', '+').replace('_', '/'));

        try {
            JSONObject credentialsJSON = new JSONObject(unsignedEncoded64Token);
            // If the decoded text is not JSON or has no companyId, the exception is swallowed and
            // the empty string is returned.
            companyId = credentialsJSON.getString("companyId");
        } catch (JSONException e) {
        }
        return companyId;
    }

    public static String decodeBase64String(String jsonString) {
        // Base64.decode throws IllegalArgumentException on malformed input, which is not caught
        // here and reaches the caller.
        byte[] valueDecoded = Base64.decode(jsonString, Base64.DEFAULT);
        String decodedString = "";
        try {
            decodedString = new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("ContentValues", "CV_Error :  UnsupportedEncodingException in decodeBase64String" + e);
        }
        return decodedString;
    }





    /**
     * Posts email and password without an Authorization header; the returned data field is the
     * token, and it is stored only when it was read.
     */
    public static void sendLoginRequest(String loginURL, String email, String password, String filePath) {
        final String email_f = email;
        final String password_f = password;
        final String loginURL_f = loginURL;
        final String filePath_f = filePath;

        new Thread(new Runnable() {
            @Override
            public void run() {

                String token = null;

                // Create JSON package
                JSONObject jsonPackage = new JSONObject();
                try {
                    jsonPackage.put("email", email_f);
                    jsonPackage.put("password", password_f);

                    URL u = null;
                    try {
                        u = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(loginURL_f));
                    } catch (MalformedURLException e) {
                        Log.i("CV_Error", "MalformedURLException in sendLoginRequest: " + e.toString());
                    }
                    HttpURLConnection c = openHttpUrlConnection(u);
                    JSONObject jsonReplyObject = sendJsonPackageToCVServer(c, jsonPackage);


                    // A null reply throws NullPointerException here, and the broad catch below
                    // leaves token null so nothing is saved. token is assigned before message and
                    // status are read, so a reply with data but no message still has its token
                    // saved.
                    token = jsonReplyObject.getString("data");
                    String message = jsonReplyObject.getString("message");
                    String status = jsonReplyObject.getString("status");

                    Log.i("CV_Info", "JSON Data: token received, length: " + token.length());
                    Log.i("CV_Info", "message: " + message);
                    Log.i("CV_Info", "status: " + status);


                } catch (Exception e) {
                    Log.i("CV_Error", "JSONException in sendLoginRequest: " + e.toString());
                }

                // If a token was received, store it to memory
                if (token != null)
                {
                    Crypto crypto = new Crypto();
                    // The token goes to Crypto together with the email and the target file path.
                    crypto.saveAuthFileToStorage(email_f, token, filePath_f);
                }
            }
        }).start();
    }


    /**
     * url must be non-null, since openConnection is called on it. An IOException returns null, and
     * a ProtocolException returns the connection half-configured.
     */
    public static HttpURLConnection openHttpUrlConnection(URL url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) url.openConnection();
        }
        catch (IOException e)
        {
            Log.i("CV_Error", "IOException in openHttpUrlConnection: " + e.toString());
        }
        if (c != null) {
            try {
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                c.setRequestProperty("Accept", "application/json");
                // setDoOutput(true) is what allows sendJsonPackageToCVServer to write the request
                // body through getOutputStream.
                c.setDoOutput(true);
                c.setDoInput(true);
            } catch (ProtocolException e) {
                Log.i("CV_Error", "Protocol in openHttpUrlConnection: " + e.toString());
            }
        }
        return c;
    }

    /**
     * Same setup as openHttpUrlConnection plus Accept-Charset and a Bearer Authorization header.
     * All headers must be set here, before the first write connects, because HttpURLConnection
     * rejects new request properties once connected.
     */
    public static HttpURLConnection openHttpUrlConnectionWithToken(URL url, String token) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) url.openConnection();
        }
        catch (IOException e)
        {
            Log.i("CV_Error", "IOException in openHttpUrlConnection: " + e.toString());
        }
        if (c != null) {
            try {
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                c.setRequestProperty("Accept-Charset", "UTF-8");
                c.setRequestProperty("Accept", "application/json");
                c.setDoOutput(true);
                c.setDoInput(true);
                c.setRequestProperty("Authorization", "Bearer " + token);
            } catch (ProtocolException e) {
                Log.e("CV_Error", "Protocol in openHttpUrlConnection: " + e.toString());
            }
        }
        return c;
    }


    /**
     * Sends a DELETE to baseUrl + "/api/users?ids=" + userId, e.g. base "B" and id 42 give
     * "B/api/users?ids=42". No body is written.
     */
    public static void deleteUser(String baselUrl, String token, int userId) {
        final String baseUrl_f = baselUrl;
        final String token_f = token;
        final int userId_f = userId;

        new Thread(new Runnable() {
            @Override
            public void run() {

                String url = baseUrl_f + "/api/users?ids=" + Integer.toString(userId_f);
                Log.i("CV_Info", "Full url to access:" + url);
                HttpURLConnection c = null;
                // MalformedURLException is an IOException, so this one catch covers both a bad URL
                // and a failed openConnection, leaving c null.
                try {
                    URL u = new URL(com.minonix.appcommon.util.AppCommonUtil.localUrl(url));
                    c = (HttpURLConnection) u.openConnection();
                }
                catch (IOException e)
                {
                    Log.e("CV_Error", "IOException in openHttpUrlConnection: " + e.toString());
                }
                if (c != null) {
                    try {
                        c.setRequestMethod("DELETE");
                        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                        c.setDoInput(true);
                        c.setRequestProperty("Authorization", "Bearer " + token_f);
                    } catch (ProtocolException e) {
                        Log.i("CV_Error", "Protocol in openHttpUrlConnection: " + e.toString());
                    }
                }


                try {
                    // When c is null this call throws NullPointerException, which the outer catch
                    // logs as a failed delete.
                    c.setReadTimeout(5000);
                    Log.i("CV_Info", "Code: " + String.valueOf(c.getResponseCode()));
                    Log.i("CV_Info", "Message: " +  c.getResponseMessage());
                    if (c.getResponseCode() == 201 || c.getResponseCode() == 200) {
                        String jsonReply = convertStreamToString(c.getInputStream());
                        Log.i("CV_Info", "jsonReply: " + jsonReply);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonReply);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Status is not 200
                        Log.e("CV_Error", "Json package failed");
                        Log.e("CV_Error", "jsonPackage: " + c.getContent().toString());
                        Log.e("CV_Error", "jsonPackage: " + convertStreamToString(c.getInputStream()));
                    }
                    c.disconnect();
                }
                catch (Exception e) {
                    Log.e("CV_Error", "Failed to delete user, Exception:" + e);
                }
            }
        }).start();
    }

    /**
     * Writes jsonPackage as UTF-8 and waits up to 5 s per read. It returns the parsed reply only
     * for status 200 or 201 and null for any other status, an unparsable body or any exception,
     * including a null c. The connection must be unconnected and have output enabled.
     */
    public static JSONObject sendJsonPackageToCVServer(HttpURLConnection c, JSONObject jsonPackage) {
        JSONObject jsonObject = null;

        try {
            Log.i("CV_Info", "Send json package size: " + jsonPackage.toString().length());
            c.setReadTimeout(5000);
            DataOutputStream wr = new DataOutputStream(c.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, "UTF-8"));
            writer.write(jsonPackage.toString());
            // Closing the BufferedWriter flushes the JSON text through the OutputStreamWriter and
            // the DataOutputStream to the connection before the response is read.
            writer.close();

            wr.flush();
            wr.close();

            // Reading the response code completes the request; HttpURLConnection caches the code,
            // so the later calls return the same value.
            Log.i("CV_Info", "Code: " + String.valueOf(c.getResponseCode()));
            Log.i("CV_Info", "Message: " +  c.getResponseMessage());
            if (c.getResponseCode() == 201 || c.getResponseCode() == 200) {
                String jsonReply = convertStreamToString(c.getInputStream());
                Log.i("CV_Info", "jsonReply size: " + jsonReply.length());

                try {
                    jsonObject = new JSONObject(jsonReply);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Status is not 200
                Log.i("CV_Error", "Json package failed");
                Log.i("CV_Error", "jsonPackage: " + c.getContent().toString());
                Log.i("CV_Error", "jsonPackage: " + convertStreamToString(c.getInputStream()));
            }
            c.disconnect();
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.d("CV_Info", "Server didn't respond");

        }
        return jsonObject;
    }

    /**
     * Reads line by line and appends "\n" after each line, so "\r\n" endings become "\n" and
     * non-empty output always ends in a newline. Text is decoded with the platform default
     * charset.
     */
    public static String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
