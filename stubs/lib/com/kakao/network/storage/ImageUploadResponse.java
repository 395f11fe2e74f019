/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. The KakaoTalk service is not available here, so requests fail plainly.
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
