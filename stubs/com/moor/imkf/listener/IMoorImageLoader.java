// Stand-in for the 7moor chat SDK (not served): the image loader the app gives the chat (KfStartHelper).
package com.moor.imkf.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IMoorImageLoader {
    void loadImage(boolean isGif, boolean isDownload, String url, ImageView view, int viewWidth, int viewHeight,
                   float imageRadius, Drawable placeholderDrawable, Drawable errorDrawable,
                   IMoorImageLoaderListener callback);

    void loadVideoImage(String url, ImageView imageView, int viewWidth, int viewHeight, int requestType,
                        float imageRadius, IMoorImageLoaderListener callback);

    void clear(ImageView view);
}
