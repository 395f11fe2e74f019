/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. The KakaoTalk service is not available here, so requests fail plainly.
 */
package com.kakao.kakaolink.v2;

import android.content.Context;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;

import java.io.File;

/**
 * KakaoLink entry point. Uploading and sending need the KakaoTalk service, which this build
 * does not have, so both report onFailure at once and nothing is sent anywhere.
 */
public class KakaoLinkService {
    static final String NOT_AVAILABLE = "KakaoTalk service is not available";
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    private KakaoLinkService() {
    }

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void uploadImage(Context context, boolean secureResource, File imageFile,
                            ResponseCallback<ImageUploadResponse> callback) {
        callback.onFailure(new ErrorResult(NOT_AVAILABLE));
    }

    public void sendDefault(Context context, FeedTemplate template,
                            ResponseCallback<KakaoLinkResponse> callback) {
        callback.onFailure(new ErrorResult(NOT_AVAILABLE));
    }
}
