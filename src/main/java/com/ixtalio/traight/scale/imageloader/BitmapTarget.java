/*
 * Glide target that hands a loaded Bitmap to an optional ImageView and an optional listener. The
 * view update is posted through SetBitmapRunnable, while the listener callbacks run directly
 * inside whichever Glide callback fired.
 */
package com.ixtalio.traight.scale.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.moor.imkf.listener.IMoorImageLoaderListener;

/**
 * The no-argument super constructor requests the image at its original size unless the request
 * sets an override.
 */
class BitmapTarget extends CustomTarget<Bitmap> {
    final ImageView imageView;
    final IMoorImageLoaderListener listener;

    BitmapTarget(ImageView imageView, IMoorImageLoaderListener listener) {
        super();
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Posting queues setImageBitmap on the view's message queue, so the listener below may run
        // before the bitmap appears.
        if (imageView != null) {
            imageView.post(new SetBitmapRunnable(this, resource));
        }
        if (listener != null) {
            listener.onLoadComplete(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        //Do nothing.
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (listener != null) {
            listener.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (listener != null) {
            listener.onLoadStarted(placeholder);
        }
    }
}
