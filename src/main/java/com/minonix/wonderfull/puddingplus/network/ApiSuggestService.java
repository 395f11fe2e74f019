/*
 * Posts a feedback entry as a JuanHttp body and gets back an Observable of an untyped
 * BaseResponse.
 */
package com.minonix.wonderfull.puddingplus.network;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.JuanHttp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiSuggestService {
    /**
     * The relative path "feedback" is appended to the base URL's path rather than replacing it.
     */
    @POST("feedback")
    Observable<BaseResponse<Object>> addSuggestInfo(@Body JuanHttp body);
}
