/*
 * Uploads a diagnosis file as a two-part multipart POST and gets back an Observable of an untyped
 * BaseResponse.
 */
package com.minonix.wonderfull.puddingplus.network;

import com.minonix.appcommon.network.BaseResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiDiagnosisService {
    /**
     * With no leading slash, "logger" is resolved relative to the base URL, so it keeps that URL's
     * path, unlike the root-relative paths in ApiCommonService.
     */
    @Multipart
    @POST("logger")
    Observable<BaseResponse<Object>> uploadDiagnosisFile(@Part MultipartBody.Part file, @Part MultipartBody.Part date);
}
