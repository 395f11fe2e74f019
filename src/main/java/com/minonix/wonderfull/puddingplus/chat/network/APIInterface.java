/*
 * Retrofit declarations for the voice-mail endpoints, one to fetch the mail list and one to send a
 * mail with a file part, both returning the raw JsonObject.
 */
package com.minonix.wonderfull.puddingplus.chat.network;

import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Both paths start with a slash, so Retrofit resolves them against the host root and drops any
 * path in the base URL. In setSendTALK each String part is named by its annotation, while the file
 * part takes its name from the MultipartBody.Part itself.
 */
public interface APIInterface {

    //Recieved talk list between parents and guardian...
    @POST("/voice_mail/get_voicemail_list")
    Call<JsonObject> getRecievedTalk(@Body HashMap<String,String> params);

    //Send Talk data to guardian...
    @Multipart
    @POST("/voice_mail/send_mail")
    Call<JsonObject> setSendTALK(@Part("PUDDING_SERIALNUM") String puddingSerialNum,
                          @Part("GUARDIAN_TEL") String guardianTel,
                          @Part("SEND_USER") String sendUser,
                          @Part MultipartBody.Part FILEURL,
                          @Part("MAIL_CONTENT") String mailContent,
                          @Part("SEND_SORT") String sendSort,
                          @Part("MAIL_SORT") String mailSort);



}
