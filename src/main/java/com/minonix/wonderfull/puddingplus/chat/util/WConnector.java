/*
 * Sends and fetches talk messages through Retrofit calls on ApiService and hands results back
 * through the three listener interfaces declared at the end. Sending uploads optional audio as a
 * multipart part plus text, and the two fetches load the mail list or a paged chat log. Each call
 * is enqueued asynchronously, its Gson body is parsed again with org.json, and each array item is
 * mapped into a TalkList record kept in a field before the list is reported. Only transport
 * failures reach responseFail, which also records the error in Crashlytics; a non-2xx response, a
 * status_code other than "0" or a JSONException only logs, and the listener is not called.
 */
package com.minonix.wonderfull.puddingplus.chat.util;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.chat.model.TalkList;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks from enqueue run where Retrofit delivers them, which on Android is the main thread.
 */
public class WConnector {
    /**
     * Log tag shared by all methods; the anonymous callbacks read it through getConnectorTag.
     */
    private static String connectorTag = "TomLee";

    static String getConnectorTag() {
        return connectorTag;
    }

    /**
     * Reassigned at the start of each perform method: the send and received-talk calls use
     * UrlManager.getService, the chat log uses getTalkService, so its value reflects the last call
     * made.
     */
    private ApiService apiService;
    /**
     * Used only in the failure handlers, to read the phone number set as the Crashlytics user
     * name.
     */
    Context context;

    public WConnector(Context context) {
        this.context = context;

    }

    /**
     * Field initializers run on every construction before the constructor body, so login data is
     * read once per instance; if readLoginData returns null, construction throws
     * NullPointerException.
     */
    LoginData loginData = SerialUtil.readLoginData();
    /**
     * Captured once per instance and sent in two parameters by performSendTalk, so a later login
     * change is not seen by an existing instance.
     */
    String phone = loginData.getPhone();
    /**
     * Both lists are instance fields, replaced on each successful fetch, so listeners receive only
     * the latest result.
     */
    List<TalkList.mailList> mailLists = new ArrayList<>();
    List<TalkList.chatLogList> chatLogs = new ArrayList<>();

    /**
     * fileName may be null to send text only; recordType is passed through unchanged, and on
     * success the listener receives fileName back rather than anything from the response body.
     */
    public void performSendTalk(final OnSendResponse listener, final String fileName, String text, String recordType) {
        apiService = UrlManager.getService();
        WLog.d(connectorTag, "performSendTalk fileName:: " + fileName);

        MultipartBody.Part filePart;
        // Example: "/sdcard/record.mp4" becomes a part named FILE with file name "record.mp4";
        // with null the part is omitted and the request carries only the text fields.
        if (fileName != null) {
            File file = new File(fileName);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            WLog.d(connectorTag, "performSendTalk recordFile.getName():: " + file.getName());
            filePart = MultipartBody.Part.createFormData("FILE", file.getName(), fileBody);
            WLog.d(connectorTag, "performSendTalk file.toString():: " + filePart.toString());
        } else {
            filePart = null;
        }


        // Arguments in order: current master id, the phone field twice, the optional file part,
        // the text, the fixed value "U" and recordType.
        apiService.setSendTALK(AccountUtil.getCurrentMasterId(), phone, phone, filePart, text, "U", recordType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success needs both a 2xx status and a non-null body; otherwise nothing reaches
                // the listener.
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body != null) {
                        Log.d(getConnectorTag(), "success:: " + body.toString());
                        listener.onSendServerResponse(fileName);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(getConnectorTag(), "onFailure :: " + t.getMessage());
                // The listener hears of the failure first; the Crashlytics calls that follow tag
                // the report with the method name, phone number and master id.
                listener.responseFail();

                //TODO Cralytics대응하세요
                Crashlytics.logException(new Exception(t.getMessage()));
                Crashlytics.setString("1thefull", "onFailure");
                Crashlytics.log("WConnector:::performSendTalk");
                Crashlytics.setUserName(SharedPrefManager.getInstance(context).getPhoneNum());
                Crashlytics.setUserIdentifier(AccountUtil.getCurrentMasterId());
            }
        });
    }

    //TODO 용어법!!!전화번호, 폰, 핸드폰 중에 뭘사용해야하나?????^^
    public void performRecievedTalk(final OnRecievedResponse listener, String PUDDING_SERIALNUM, final String guardianTel) {
        WLog.d(connectorTag, "performRecievedTalk :: " + PUDDING_SERIALNUM + ", guardianTel : " + guardianTel);
        apiService = UrlManager.getService();

        // Paging is fixed here, with LIMIT and PAGE both "0" and ascending sort, unlike
        // performGetChatLog, which takes these from the caller.
        HashMap<String, String> param = new HashMap<>();
        param.put("PUDDING_SERIALNUM", PUDDING_SERIALNUM);
        param.put("GUARDIAN_TEL", guardianTel);
        param.put("LIMIT", "0");
        param.put("PAGE", "0");
        param.put("SORT_TYPE", "ASC");

        apiService.getRecievedTalk(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson JsonObject is turned back into text and reparsed with org.json;
                        // getString and getJSONArray throw JSONException when a key is missing,
                        // which lands in the catch below.
                        JSONObject body = new JSONObject(response.body().toString());
                        WLog.d(getConnectorTag(), "talk :: " + "status_code" + body.getString("status_code"));
                        // Only status_code "0" is handled; any other value leaves the listener
                        // uncalled.
                        if (body.getString("status_code").equals("0")) {
                            JSONArray jsonArray = body.getJSONArray("mailList");
                            // A new list per response, so the field holds only this response's
                            // items; a listener that kept the earlier list still has it unchanged.
                            mailLists = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    WLog.d(getConnectorTag(), "talk :: " + jsonArray.getJSONObject(i).toString());
                                    // isNull covers both an absent key and a JSON null, mapping
                                    // MAIL_CONTENT and FILE_URL to an empty string; the other
                                    // fields use optString alone, which gives "" for an absent key
                                    // but not for a JSON null.
                                    mailLists.add(new TalkList.mailList(
                                            jsonArray.getJSONObject(i).isNull("MAIL_CONTENT") ? "" : jsonArray.getJSONObject(i).optString("MAIL_CONTENT"),
                                            jsonArray.getJSONObject(i).optString("MAIL_NO"),
                                            jsonArray.getJSONObject(i).optString("PUDDING_SERIALNUM"),
                                            jsonArray.getJSONObject(i).optString("MAIL_SORT"),
                                            jsonArray.getJSONObject(i).isNull("FILE_URL") ? "" : jsonArray.getJSONObject(i).optString("FILE_URL"),
                                            jsonArray.getJSONObject(i).optString("NAME"),
                                            jsonArray.getJSONObject(i).optString("USER_IMG"),
                                            jsonArray.getJSONObject(i).optString("REGISTRATION_DATE"),
                                            jsonArray.getJSONObject(i).optString("SEND_SORT")

                                    ));
                                }
                                // Both branches report the list, so an empty mailList still
                                // reaches the listener, as an empty list.
                                listener.OnRecievedResponse(mailLists);
                            } else {
                                listener.OnRecievedResponse(mailLists);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed; neither listener method runs.
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx response is logged only; responseFail is called only from
                    // onFailure.
                    WLog.d(getConnectorTag(), "onResponse :: " + "fail ");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(getConnectorTag(), "onFailure :: " + t.getMessage());
                listener.responseFail();

                //TODO Cralytics대응하세요
                Crashlytics.logException(new Exception(t.getMessage()));
                Crashlytics.setString("1thefull", "onFailure");
                Crashlytics.log("WConnector:::performRecievedTalk");
                Crashlytics.setUserName(SharedPrefManager.getInstance(context).getPhoneNum());
                Crashlytics.setUserIdentifier(AccountUtil.getCurrentMasterId());
            }
        });
    }

    /**
     * The four paging arguments are strings sent as given, with no check, and the request goes to
     * getTalkService rather than getService.
     */
    public void performGetChatLog(final OnRecievedChatLogResponse listener, String PUDDING_SERIALNUM, String LIMIT, String PAGE, String SORT_TYPE) {
        WLog.d(connectorTag, "performGetChatLog :: " + "serialNum : " + PUDDING_SERIALNUM + ", limit : " + LIMIT + ", page : " + PAGE + ", sortType : " + SORT_TYPE);
        apiService = UrlManager.getTalkService();

        HashMap<String, String> param = new HashMap<>();
        param.put("PUDDING_SERIALNUM", PUDDING_SERIALNUM);
        param.put("LIMIT", LIMIT);
        param.put("PAGE", PAGE);
        param.put("SORT_TYPE", SORT_TYPE);

        apiService.getChatLog(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject body = new JSONObject(response.body().toString());
                        WLog.d(getConnectorTag(), "talk :: " + "status_code" + body.getString("status_code"));
                        if (body.getString("status_code").equals("0")) {
                            // Keys differ from the mail list: the array is ChatLogList, and a null
                            // SEND_TEXT or SEND_WAV_URL becomes an empty string.
                            JSONArray jsonArray = body.getJSONArray("ChatLogList");
                            // Replaced per response, as mailLists is.
                            chatLogs = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                chatLogs.add(new TalkList.chatLogList(
                                        jsonArray.getJSONObject(i).optString("REF_IDX"),
                                        jsonArray.getJSONObject(i).optString("SENDER"),
                                        jsonArray.getJSONObject(i).isNull("SEND_TEXT") ? "" : jsonArray.getJSONObject(i).optString("SEND_TEXT"),
                                        jsonArray.getJSONObject(i).optString("SEND_SORT"),
                                        jsonArray.getJSONObject(i).optString("SORT"),
                                        jsonArray.getJSONObject(i).optString("ELDERLY_NO"),
                                        jsonArray.getJSONObject(i).optString("PUDDING_SERIALNUM"),
                                        jsonArray.getJSONObject(i).optString("IDX"),
                                        jsonArray.getJSONObject(i).optString("REPLY_NO"),
                                        jsonArray.getJSONObject(i).optString("REGISTRATION_DATE"),
                                        jsonArray.getJSONObject(i).isNull("SEND_WAV_URL") ? "" : jsonArray.getJSONObject(i).optString("SEND_WAV_URL")
                                ));
                            }
                            // There is no length check here, so an empty array still produces one
                            // call with an empty list.
                            listener.OnRecievedChatLogResponse(chatLogs);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    WLog.d(getConnectorTag(), "onResponse :: " + "fail ");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(getConnectorTag(), "onFailure :: " + t.getMessage());
                listener.responseFail();

                //TODO Cralytics대응하세요
                Crashlytics.logException(new Exception(t.getMessage()));
                Crashlytics.setString("1thefull", "onFailure");
                Crashlytics.log("WConnector:::performGetChatLog");
                Crashlytics.setUserName(SharedPrefManager.getInstance(context).getPhoneNum());
                Crashlytics.setUserIdentifier(AccountUtil.getCurrentMasterId());
            }
        });
    }


    /**
     * Listener for performRecievedTalk: the parsed mail list on success, or responseFail after a
     * transport failure.
     */
    public interface OnRecievedResponse {
        void OnRecievedResponse(List<TalkList.mailList> mailList);

        void responseFail();
    }

    /**
     * Listener for performGetChatLog, with the same split between a parsed list and a transport
     * failure.
     */
    public interface OnRecievedChatLogResponse {
        void OnRecievedChatLogResponse(List<TalkList.chatLogList> chatLogList);

        void responseFail();
    }

    /**
     * Listener for performSendTalk; onSendServerResponse receives the path passed in, or null for
     * a text-only send.
     */
    public interface OnSendResponse {
        void onSendServerResponse(String filePath);

        void responseFail();
    }
}
