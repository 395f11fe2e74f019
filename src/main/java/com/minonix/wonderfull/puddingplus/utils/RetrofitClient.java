/*
 * Holds two lazily built Retrofit instances, one for getRetrofit and one for getTalkRetrofit, each
 * with scalar and Gson converters.
 */
package com.minonix.wonderfull.puddingplus.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    public static Retrofit retrofit = null;
    public static Retrofit talkRetrofit = null;


    public static Retrofit getRetrofit(String baseUrl) {
        // baseUrl is used only on the first call; later calls return the cached instance whatever
        // URL they pass. Scalars is registered before Gson, so String and primitive bodies are
        // handled as plain text and other types by a default Gson, not the one in GsonUtils.
        if(retrofit == null){
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())//解析方法
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
    public static Retrofit getTalkRetrofit(String baseUrl) {
        if(talkRetrofit == null){
            talkRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())//解析方法
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return talkRetrofit;
    }
}
