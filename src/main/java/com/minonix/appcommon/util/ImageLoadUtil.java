/*
 * Wraps Glide for the images the apps show: each public method hops to the main thread through
 * onMain, builds one Glide request and ends it either in an ImageView or in a CallbackTarget that
 * forwards to ImageLoadCallback. The variants differ only in source, placeholder, disk cache
 * strategy, bitmap decoding and animation. Requests use the application context, so Glide does not
 * pause or clear them when a screen stops; each runs until it is done or until a newer load into
 * the same view replaces it.
 */
package com.minonix.appcommon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.minonix.appcommon.BaseApplication;

/**
 * Image loading through Glide. Loads into an ImageView are tied to the application context, so a
 * view of a closed screen never makes Glide throw; bitmap loads report through ImageLoadCallback
 * on the main thread.
 */
public class ImageLoadUtil {

    /**
     * Receives the decoded bitmap, or the failure.
     */
    public interface ImageLoadCallback {
        void onResourceReady(Bitmap resource);

        void onException(Exception e);
    }

    /**
     * Created once for the class; used only to post loads that were started from background
     * threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Context appContext(ImageView imageView) {
        // Only the application context is handed to Glide, never the view's own Activity.
        return imageView.getContext().getApplicationContext();
    }

    /**
     * Runs the load on the main thread, where Glide requires into() to be called.
     */
    private static void onMain(Runnable runnable) {
        // On the main thread the load starts at once; from any other thread it is queued, so the
        // caller returns before the request is built.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Shows a network image, with a placeholder while loading and on failure.
     */
    public static void showImageForUrl(final String url, final ImageView imageView, final int placeholderRes) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // placeholder is shown while loading and error replaces it when the load fails;
                // both use the same resource here.
                Glide.with(appContext(imageView)).load(url).placeholder(placeholderRes).error(placeholderRes)
                        .into(imageView);
            }
        });
    }

    /**
     * Shows a network image without a placeholder.
     */
    public static void showImageForUrl(final String url, final ImageView imageView) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // With neither placeholder nor error drawable, Glide has nothing of its own to
                // show during loading or after a failure.
                Glide.with(appContext(imageView)).load(url).into(imageView);
            }
        });
    }

    /**
     * Shows an image and keeps both the original and the resized copy in the disk cache, so a
     * later show of the same address is served locally.
     */
    public static void showCacheImageForUrl(final String url, final ImageView imageView) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // ALL stores both the original download and the resized result; dontAnimate turns
                // off the fade-in, so a cached image appears at once.
                Glide.with(appContext(imageView)).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().into(imageView);
            }
        });
    }

    /**
     * Shows a local file, given as a path or a "file://" address.
     */
    public static void showImageForFilePath(final String filePath, final ImageView imageView) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Neither disk nor memory cache is used, so a file rewritten at the same path is
                // read again on every show.
                Glide.with(appContext(imageView)).load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(imageView);
            }
        });
    }

    /**
     * Shows a local file with a placeholder while loading and on failure.
     */
    public static void showImageForFilePath(final String filePath, final ImageView imageView, final int placeholderRes) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Skips the disk cache only; the memory cache can still serve an earlier decode of
                // the same path.
                Glide.with(appContext(imageView)).load(filePath).placeholder(placeholderRes).error(placeholderRes)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        });
    }

    /**
     * Shows a drawable resource through Glide, with a placeholder.
     */
    public static void showImageForResource(final int resId, final ImageView imageView, final int placeholderRes) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // The resource id goes through Glide like a remote image, so it is decoded and
                // sized off the main thread.
                Glide.with(appContext(imageView)).load(resId).placeholder(placeholderRes).error(placeholderRes)
                        .into(imageView);
            }
        });
    }

    /**
     * Shows an image given either as a local path or as an address.
     */
    public static void showImage(final String pathOrUrl, final ImageView imageView, final int placeholderRes) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Glide accepts both local paths and addresses as strings, so the form is not
                // checked here.
                Glide.with(appContext(imageView)).load(pathOrUrl).placeholder(placeholderRes).error(placeholderRes)
                        .into(imageView);
            }
        });
    }

    /**
     * Decodes a network image to a bitmap, caching the downloaded original on disk.
     */
    public static void loadBitmapForUrlDiskSource(final String url, final ImageLoadCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // No view is involved, so the load is tied to BaseApplication.mApp, which is
                // filled once the application's base context is attached; SOURCE caches only the
                // original download on disk.
                Glide.with(BaseApplication.mApp).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new CallbackTarget(callback));
            }
        });
    }

    /**
     * Shows a network image as a bitmap, caching the downloaded original on disk.
     */
    public static void loadBitmapForUrlDiskSource(final String url, final int placeholderRes, final ImageView imageView) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // asBitmap decodes a still image, so an animated GIF shows only its first frame.
                Glide.with(appContext(imageView)).load(url).asBitmap().placeholder(placeholderRes)
                        .error(placeholderRes).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
        });
    }

    /**
     * Decodes a network image to a bitmap with the default cache.
     */
    public static void loadBitmapForUrl(final String url, final ImageLoadCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Glide's default disk strategy here keeps the resized result rather than the
                // original.
                Glide.with(BaseApplication.mApp).load(url).asBitmap().into(new CallbackTarget(callback));
            }
        });
    }

    /**
     * Shows a network image as a bitmap without any disk cache, so it is fetched every time.
     */
    public static void loadBitmapForUrlDiskNone(final String url, final int placeholderRes, final ImageView imageView) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Same request as the bitmap load with SOURCE above, but with
                // DiskCacheStrategy.NONE.
                Glide.with(appContext(imageView)).load(url).asBitmap().placeholder(placeholderRes)
                        .error(placeholderRes).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        });
    }

    /**
     * Shows a network image cropped to fill the view, as for avatars.
     */
    public static void setCropBitmap(final String url, final ImageView imageView, final int placeholderRes) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // centerCrop scales the image to cover the view and trims the overflow while
                // keeping its aspect ratio; dontAnimate stops the crossfade from the placeholder.
                Glide.with(appContext(imageView)).load(url).asBitmap().centerCrop().placeholder(placeholderRes)
                        .error(placeholderRes).dontAnimate().into(imageView);
            }
        });
    }

    /**
     * Shows a network image as a bitmap with a placeholder.
     */
    public static void setImageBitmapForUrl(final String url, final ImageView imageView, final int placeholderRes) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Default disk cache and animation, with the placeholder doubling as the error
                // image.
                Glide.with(appContext(imageView)).load(url).asBitmap().placeholder(placeholderRes)
                        .error(placeholderRes).into(imageView);
            }
        });
    }

    /**
     * Shows a local file as a bitmap with a placeholder.
     */
    public static void setImageBitmapForFilePath(final String filePath, final ImageView imageView, final int placeholderRes) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Keeps the default disk cache, unlike showImageForFilePath, so a file changed at
                // the same path can still be served from the cache.
                Glide.with(appContext(imageView)).load(filePath).asBitmap().placeholder(placeholderRes)
                        .error(placeholderRes).into(imageView);
            }
        });
    }

    /**
     * Forwards Glide's bitmap result to an ImageLoadCallback.
     */
    private static class CallbackTarget extends SimpleTarget<Bitmap> {
        private final ImageLoadCallback callback;

        /**
         * Built without a size, this target receives the image at its original dimensions, since
         * no view supplies one.
         */
        CallbackTarget(ImageLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // With a null callback the load still runs, and its result is dropped.
            if (callback != null) {
                callback.onResourceReady(resource);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (callback != null) {
                // The exception is forwarded as Glide gives it.
                callback.onException(e);
            }
        }
    }
}
