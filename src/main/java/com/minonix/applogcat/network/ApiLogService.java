/*
 * Declares the log upload endpoint for Retrofit: a multipart POST to /logger whose two parts
 * ApiLogHelper builds, answered as an RxJava Observable.
 */
package com.minonix.applogcat.network;

import com.minonix.appcommon.network.BaseResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiLogService {
    @Multipart
    @POST("/logger")
    Observable<BaseResponse<Object>> uploadCrash(@Part MultipartBody.Part json,
                                                 @Part MultipartBody.Part file);
}
