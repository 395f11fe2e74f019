/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.message.template;

/**
 * Where a tap on the shared content leads; the project always builds one without targets.
 */
public class LinkObject {
    private LinkObject() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The Kakao SDK builder can also set web URLs; this one cannot.
     */
    public static class Builder {
        public LinkObject build() {
            return new LinkObject();
        }
    }
}
