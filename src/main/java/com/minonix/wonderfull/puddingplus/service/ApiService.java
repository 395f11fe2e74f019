/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. A Retrofit instance built
 * elsewhere generates the implementation, and each method only builds a Call<JsonObject> that does
 * nothing until the caller executes or enqueues it. Most methods POST a body the caller has
 * already turned into a JSON String and add the fixed headers Content-Type application/json and
 * device A. The GET calls carry their values as path segments and query parameters, and the
 * multipart calls mix named text parts with one file part. A few take all their headers from a map
 * the caller supplies, and every reply is parsed into a Gson JsonObject whose fields the caller
 * checks.
 */
package com.minonix.wonderfull.puddingplus.service;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @POST("/service/userchats")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getUserTalks(@Body String body);

    @POST("/check_login_dasom")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> checkConnectingWithDasom(@Body String body);

    @POST("/set_device")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> registerDasom(@Body String body);

    @POST("/set_guardian_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> registerUser(@Body String body);

    /**
     * Same path and headers as callMediSchedule further down, so the two build identical requests
     * from the body they are given.
     */
    @POST("/get_medication_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getDailyMedicine(@Body String body);

    @GET("/set_video_call/{device}")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> answerVideoCall(@Path("device") String device,
                                    @Query("GUARDIAN_TEL") String guardian_tel,
                                    @Query("VIDEO_CALL") String video_call,
                                    @Query("PUDDING_SERIALNUM") String puddingserialnum,
                                    @Query("IDX") String idx);

    /**
     * Path values are matched to {sort} and {device} by name, not by position, so callsort fills
     * the first segment; unlike answerVideoCall, no VIDEO_CALL parameter is sent.
     */
    @GET("/try_video_call/{sort}/{device}")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> askVideoCall(@Path("sort") String callsort,
                                  @Path("device") String device,
                                  @Query("GUARDIAN_TEL") String guardian_tel,
                                  @Query("PUDDING_SERIALNUM") String puddingserialnum,
                                  @Query("IDX") String idx);

    @POST("/disconnect_user")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> disconnectUser(@Body String body);

    @POST("/disconnect_user_check")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> disconnectUserCheck(@Body String body);


    @POST("/disconnect_user/last")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> disconnectUserLast(@Body String body);

    @POST("/disconnect_user/changePermission")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> disconnectUserChangePermission(@Body String body);

    @POST("/disconnect_user/default")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> disconnectUserDefault(@Body String body);


    /**
     * No fixed headers here: the map is encoded by the converter Retrofit was built with, which
     * also decides the Content-Type, and no device header is sent.
     */
    @POST("/voice_mail/get_voicemail_list")
    Call<JsonObject> getRecievedTalk(@Body HashMap<String,String> body);

    @POST("/get_elderly_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getSeniorInfo(@Body String body);

    /**
     * Takes a map body like getRecievedTalk, but unlike it also sends the fixed JSON and device
     * headers.
     */
    @POST("/get_chat_log")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getChatLog(@Body HashMap<String,String> body);


    @POST("/set_elderly_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> registerSenior(@Body String body);

    @POST("/get_calendar_info_dtl")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getCalendarDetail(@Body String body);

    @POST("/update_guardianImg")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> updateGuardianImg(@Body String body);

    @POST("/get_guardian_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getGuardianInfo(@Body String body);


    @POST("/mobile/set_alarm_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> setAlarm(@Body String body);

    @POST("/get_alarm_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getDailyAlarm(@Body String body);

    @POST("/set_default_push_token")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> uplaodToken(@Body String body);

    @POST("/update_calendar_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> updateCalendarInfo(@Body String body);

    @POST("/check/set_voice_check_reply")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> uploadAnswer(@Body String body);

    @POST("/check/get_voice_check")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getChatDasom(@Body String body);

    /**
     * In a multipart call each String parameter needs a part name, while the MultipartBody.Part
     * parameter must have none because its own headers, file name included, come with the part;
     * parts are written in parameter order.
     */
    @Multipart
    @POST("/voice_mail/send_mail")
    Call<JsonObject> setSendTALK(
            @Part("PUDDING_SERIALNUM") String puddingnumber,
            @Part("GUARDIAN_TEL") String guardiantel,
            @Part("SEND_USER") String sendUser,
            @Part MultipartBody.Part file,
            @Part("MAIL_CONTENT") String txt,
            @Part("SEND_SORT") String sendSort,
            @Part("MAIL_SORT") String mailsort
            );


    /**
     * Only package_name varies; the rest of the path, including the A/mobile/dev segments, is
     * fixed in the annotation.
     */
    @GET("/defaultAPK/get_force_update/A/mobile/dev")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> checkNewUpdate2(@Query("package_name") String packageName);



    /**
     * Shares path and headers with askDasomPermission, so the two differ only in the body callers
     * build.
     */
    @POST("/invite_user")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> registerInvitedUser(@Body String body);

    /**
     * The file part comes first, and the ELDERLY_* fields follow as named text parts keyed by
     * PUDDING_SERIALNUM.
     */
    @Multipart
    @POST("/set_elderly_info_photo")
    Call<JsonObject> setElderlyInfoPhoto(
                               @Part MultipartBody.Part file,
                               @Part("PUDDING_SERIALNUM") String puddingserialnum,
                               @Part("ELDERLY_NAME") String elderly_name,
                               @Part("ELDERLY_BIRTH") String elderly_birth,
                               @Part("ELDERLY_GENDER") String elderly_gender,
                               @Part("ELDERLY_RELIGION") String elderly_religion,
                               @Part("ELDERLY_CVID") String elderly_cvid,
                               @Part("ELDERLY_BLOODTYPE") String elderly_bloodtype,
                               @Part("ELDERLY_TEL") String elderly_tel,
                               @Part("ELDERLY_ADDRESS1") String elderly_address1,
                               @Part("ELDERLY_ADDRESS2") String elderly_address2

                               );

    /**
     * Sends the same fields as setElderlyInfoPhoto but names the record by ELDERLY_NO instead of
     * PUDDING_SERIALNUM.
     */
    @Multipart
    @POST("/update_elderly_photo")
    Call<JsonObject> updateSeniorPhoto(
            @Part MultipartBody.Part file,
            @Part("ELDERLY_NO") String elderly_no,
            @Part("ELDERLY_NAME") String elderly_name,
            @Part("ELDERLY_BIRTH") String elderly_birth,
            @Part("ELDERLY_GENDER") String elderly_gender,
            @Part("ELDERLY_RELIGION") String elderly_religion,
            @Part("ELDERLY_CVID") String elderly_cvid,
            @Part("ELDERLY_BLOODTYPE") String elderly_bloodtype,
            @Part("ELDERLY_TEL") String elderly_tel,
            @Part("ELDERLY_ADDRESS1") String elderly_address1,
            @Part("ELDERLY_ADDRESS2") String elderly_address2

    );

    @POST("/update_elderly_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> updateSenior(@Body String body);

    @POST("/mobile/update_alarm_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> editAlarm(@Body String body);

    @POST("/mobile/delete_alarm_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> deleteAlarm(@Body String body);

    @POST("/set_videocall_error_log")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> setVideoCallErrorLog(@Body String body);


    @POST("/get_alarm_info_dtl")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getAlarmInfo(@Body String body);

    @POST("/set_daily_alarm")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> setDateAlarm(@Body String body);

    @POST("/get_daily_alarm")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getDateAlarm(@Body String body);

    @POST("/use_daily_alarm")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> useDateAlarm(@Body String body);

    @POST("/get_alarm")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getTotalAlarm(@Body String body);

    @POST("/useyn_alarm")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> updateAlarmUsage(@Body String body);

    @POST("/search_calendar_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getReminderInfo(@Body String body);

    @POST("/set_calendar_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> addCalendarInfo(@Body String body);

    @POST("/get_medication_check_date")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> getMedicineCheckList(@Body String body);

    @POST("/get_medication_info")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> callMediSchedule(@Body String body);

    @HTTP(method = "DELETE", path = "/delete_calendar_info", hasBody = true)
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> deleteCalendarInfo(@Body String body);

    @HTTP(method = "DELETE", path = "/delete_elderly_info", hasBody = true)
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> deleteSeniorInfo(@Body String body);


    @POST("/check_login_pushtoken")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> checkingRegister(@Body String body);

    /**
     * No fixed headers: the caller's map supplies every header, and the Content-Type comes from
     * the converter that encodes the String body.
     */
    @POST("/admin_disconnect")
    Call<JsonObject> askDisconnect(@HeaderMap Map<String,String> header,@Body String body);

    /**
     * Same path and headers as registerInvitedUser.
     */
    @POST("/invite_user")
    @Headers({"Content-Type: application/json", "device:A"})
    Call<JsonObject> askDasomPermission(@Body String body);

    /**
     * Same header handling as askDisconnect, and rejectUser below follows it too: every header
     * comes from the caller's map.
     */
    @POST("/accept/invited_user_role")
    Call<JsonObject> acceptUser(@HeaderMap Map<String, String> header, @Body String body);

    @POST("/reject/invited_user_role")
    Call<JsonObject> rejectUser(@HeaderMap Map<String, String> header, @Body String body);

    /**
     * This multipart call also declares a fixed device header alongside the multipart
     * parts.
     */
    @Multipart
    @POST("/update_info/guardian")
    @Headers({"device:A"})
    Call<JsonObject> updateGuardianInfo(
            @Part("GUARDIAN_TEL") String guardianTel,
            @Part("GUARDIAN_NAME") String guardianName,
            @Part MultipartBody.Part img);

}
