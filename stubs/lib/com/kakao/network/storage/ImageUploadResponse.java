/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.network.storage;

/**
 * Answer to an image upload: the URL of the stored original.
 */
public class ImageUploadResponse {
    private final ImageInfo original;

    public ImageUploadResponse(ImageInfo original) {
        this.original = original;
    }

    public ImageInfo getOriginal() {
        return original;
    }

    /**
     * One stored image.
     */
    public static class ImageInfo {
        private final String url;

        public ImageInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
