/*
 * Loads images for the chat SDK's IMoorImageLoader interface through Glide, using an application
 * Context captured once at construction. loadImage takes one of three paths. It downloads a file
 * on a background thread and reports it through the callback, binds a GIF straight to the view, or
 * routes a bitmap through BitmapTarget. Every method returns early, with no callback, when that
 * context is null.
 */
package com.ixtalio.traight.scale.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.m7.imkfsdk.R;
import com.moor.imkf.lib.utils.MoorDensityUtil;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.listener.IMoorImageLoaderListener;
import com.moor.imkf.utils.YKFUtils;

import java.io.File;
import java.util.concurrent.Future;

/**
 * 默认的Glide加载图片
 */
public class GlideImageLoader implements IMoorImageLoader {
    /**
     * Captured once, so if the application is not yet available when this loader is built, the
     * instance does nothing for its whole life.
     */
    private final Context appContext;

    public GlideImageLoader() {
        this.appContext = YKFUtils.getInstance().getApplication();
    }

    @Override
    public void clear(ImageView view) {
        if (appContext == null) {
            return;
        }
        // Requests are bound to the application Context rather than to an activity lifecycle, so
        // they are not stopped automatically when a screen goes away.
        Glide.with(appContext).clear(view);
    }

    /**
     * CheckResult is suppressed because the option calls below are made for their effect on
     * requestOptions, and their returned values are dropped.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadImage(boolean isGif, final boolean isDownload, final String url, final ImageView view,
                          int viewWidth, int viewHeight, final float imageRadius, final Drawable placeholderDrawable,
                          final Drawable errorDrawable, final IMoorImageLoaderListener callback) {

        if (appContext == null) {
            return;
        }
        // Download runs on its own thread because Future.get blocks. The callback then fires on
        // that thread, failures included.
        if (isDownload) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // submit with no size requests the original file, and get below blocks this
                    // thread until the file is ready or the load fails.
                    Future<File> futureTarget = Glide.with(appContext)
                            .asFile()
                            .load(url)
                            .error(R.drawable.ykfsdk_image_download_fail_icon)
                            .submit();
                    try {
                        File imagePath = futureTarget.get();
                        if (callback != null) {
                            callback.onResourceReady(imagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            // Any failure, including an interrupted get, reaches the callback with
                            // a null drawable.
                            callback.onLoadFailed(null);
                        }
                    }
                }
            }).start();

        } else {
            RequestOptions requestOptions = new RequestOptions().dontAnimate().fitCenter();

            // The caller's drawables take priority and the SDK's resources are the fallbacks, so a
            // null argument never leaves the request without a placeholder or an error image.
            if (placeholderDrawable != null) {
                requestOptions.placeholder(placeholderDrawable);
            } else {
                requestOptions.placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg);
            }
            if (errorDrawable != null) {
                requestOptions.error(errorDrawable);
            } else {
                requestOptions.error(R.drawable.ykfsdk_image_download_fail_icon);
            }
            // A radius of zero or less skips rounding. For example, a radius of 8 rounds the
            // corners by MoorDensityUtil.dp2px(8) pixels.
            if (imageRadius > 0) {
                requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(MoorDensityUtil.dp2px(imageRadius))));
            }
            if (isGif) {
                // DATA caches the original downloaded bytes rather than a transformed result.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                // The GIF goes straight into view, so callback gets no events on this path.
                Glide.with(appContext).asGif().load(url).apply(requestOptions).into(view);

            } else {
                requestOptions.dontAnimate();
                // Both sizes must be nonzero to resize. For example, 300 by 200 resizes, while 300
                // by 0 keeps the original size that BitmapTarget requests.
                if (viewWidth != 0 && viewHeight != 0) {
                    requestOptions.override(viewWidth, viewHeight);
                }
                // view may be null here, because BitmapTarget checks it and still reports to
                // callback.
                Glide.with(appContext).asBitmap().load(url).apply(requestOptions).into(new BitmapTarget(view, callback));
            }
        }
    }

    @Override
    public void loadVideoImage(String url, ImageView imageView, int viewWidth, int viewHeight,
                               int requestType, float imageRadius, IMoorImageLoaderListener callback) {
        if (appContext == null) {
            return;
        }
        // Video thumbnails always use the SDK's own placeholder and error resources.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg)
                .error(R.drawable.ykfsdk_image_download_fail_icon)
                .fitCenter();

        // requestType is passed to frame, which Glide reads as the time, in microseconds, of the
        // video frame to decode.
        Glide.with(appContext).load(url).frame(requestType).apply(requestOptions).into(imageView);
    }
}
