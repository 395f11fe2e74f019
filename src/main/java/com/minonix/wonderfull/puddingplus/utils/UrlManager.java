/*
 * Holds the fixed hosts and builds each Retrofit ApiService once, on first request, caching it in
 * a static field. Both getters are synchronized, so concurrent first calls create only one
 * instance each. Plain addresses and service base URLs alike are resolved through localUrl every
 * time they are built.
 */
package com.minonix.wonderfull.puddingplus.utils;

import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.wonderfull.puddingplus.service.ApiService;

/**
 * Addresses of the care server and its Retrofit services (built through RetrofitClient, so String
 * bodies and JsonObject replies are converted). Every host goes through AppCommonUtil.localUrl.
 */
public class UrlManager {

    /**
     * The trailing slash matters: Retrofit rejects a base URL that does not end in "/".
     */
    private static final String CARE_HOST = "http://care.service.example/";
    private static final String TALK_HOST = "http://talk.service.example/";
    /**
     * Used here only as a plain address, never as a Retrofit base.
     */
    private static final String ADDRESS_HOST = "http://address.service.example";

    private static ApiService service;
    private static ApiService talkService;

    /**
     * Base address of the care server, with a trailing slash.
     */
    public static String getBaseUrl() {
        return AppCommonUtil.localUrl(CARE_HOST);
    }

    /**
     * Address of the address-search pages (no trailing slash).
     */
    public static String getAddressUrl() {
        return AppCommonUtil.localUrl(ADDRESS_HOST);
    }

    /**
     * The care server's API.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            // The cached service keeps the address localUrl gave on first use; later changes to
            // that result do not reach this instance.
            service = RetrofitClient.getRetrofit(getBaseUrl()).create(ApiService.class);
        }
        return service;
    }

    /**
     * The same API on the conversation-log server.
     */
    public static synchronized ApiService getTalkService() {
        if (talkService == null) {
            talkService = RetrofitClient.getTalkRetrofit(AppCommonUtil.localUrl(TALK_HOST)).create(ApiService.class);
        }
        return talkService;
    }
}
