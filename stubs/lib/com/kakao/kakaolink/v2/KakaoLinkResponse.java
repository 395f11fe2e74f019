/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.kakaolink.v2;

/**
 * Answer to a KakaoLink send: the template that was sent.
 */
public class KakaoLinkResponse {
    private final String templateMsg;

    public KakaoLinkResponse(String templateMsg) {
        this.templateMsg = templateMsg;
    }

    @Override
    public String toString() {
        return "KakaoLinkResponse{templateMsg=" + templateMsg + "}";
    }
}
