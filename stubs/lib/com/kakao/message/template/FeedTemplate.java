/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.message.template;

/**
 * Feed message template built around one content object.
 */
public class FeedTemplate {
    private final ContentObject content;

    private FeedTemplate(ContentObject content) {
        this.content = content;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    @Override
    public String toString() {
        return "FeedTemplate{content=" + content + "}";
    }

    public static class Builder {
        private final ContentObject content;

        Builder(ContentObject content) {
            this.content = content;
        }

        public FeedTemplate build() {
            return new FeedTemplate(content);
        }
    }
}
