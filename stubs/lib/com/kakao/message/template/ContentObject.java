/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.message.template;

/**
 * Main content of a feed message: title, image URL and link.
 */
public class ContentObject {
    private final String title;
    private final String imageUrl;
    private final LinkObject link;

    private ContentObject(String title, String imageUrl, LinkObject link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    @Override
    public String toString() {
        return "{title=" + title + ", imageUrl=" + imageUrl + "}";
    }

    public static class Builder {
        private final String title;
        private final String imageUrl;
        private final LinkObject link;

        Builder(String title, String imageUrl, LinkObject link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        public ContentObject build() {
            return new ContentObject(title, imageUrl, link);
        }
    }
}
