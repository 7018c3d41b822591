/*
 * Runnable that sets a bitmap on a BitmapTarget's view. BitmapTarget posts it to the view's
 * thread, and only when that view is non-null.
 */
package com.ixtalio.traight.scale.imageloader;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final BitmapTarget target;
    final Bitmap bitmap;

    SetBitmapRunnable(BitmapTarget bitmapTarget, Bitmap bitmap) {
        this.target = bitmapTarget;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.imageView.setImageBitmap(bitmap);
    }
}
