/*
 * Stand-in for Play services vision (com.google.android.gms.vision), not the library itself:
 * written for this project from its callers.
 */
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/**
 * One camera image handed to a detector: NV21 data with its size.
 */
public class Frame {
    private final ByteBuffer data;
    private final Metadata metadata;

    private Frame(ByteBuffer data, Metadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    /**
     * The image data as supplied (NV21, whose first width * height bytes are the grey levels).
     */
    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Size of the image.
     */
    public static class Metadata {
        private final int width;
        private final int height;

        Metadata(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private ByteBuffer data;
        private int width;
        private int height;

        /**
         * @param format an android.graphics.ImageFormat; only NV21 is produced and read here
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.data = data;
            this.width = width;
            this.height = height;
            return this;
        }

        public Frame build() {
            return new Frame(data, new Metadata(width, height));
        }
    }
}
