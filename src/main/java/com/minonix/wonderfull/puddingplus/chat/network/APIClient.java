/*
 * Factory for Retrofit instances that share one converter setup, built on either the base URL from
 * UrlManager or a URL the caller supplies.
 */
package com.minonix.wonderfull.puddingplus.chat.network;

import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class APIClient {

    /**
     * Builds and returns a new Retrofit on every call. The local starts as null, so the null check
     * always passes and nothing is cached between calls.
     */
    public static Retrofit getBaseClient()
    {
        Retrofit baseRetrofit = null;

        if(baseRetrofit == null)
        {

            // Scalars is registered before Gson because Retrofit tries converters in the order
            // they are added. String and primitive bodies go to the scalars converter, and
            // everything else falls through to Gson.
            baseRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlManager.getBaseUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return baseRetrofit;
    }

    /**
     * Uses the same builder as getBaseClient but with the given url; Retrofit rejects a base URL
     * that has a path not ending in a slash.
     */
    public static Retrofit getClient(String url)
    {
        Retrofit mRetrofit = null;
        if (mRetrofit == null)
        {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
