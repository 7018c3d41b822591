/*
 * WebView that turns on JavaScript and installs its own WebViewClient in every constructor,
 * passing onPageFinished to one optional listener. A later external setWebViewClient call replaces
 * this client, and the listener then stops firing.
 */
package com.ixtalio.traight.scale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成时通知监听者的WebView（页面脚本要在加载完成后执行，因此开启JavaScript）
 */
public class PageWebView extends WebView {
    private OnPageFinishedListener onPageFinishedListener;

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    public PageWebView(Context context) {
        super(context);
        init();
    }

    public PageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so the view behaves the same whether it is built in code
     * or inflated.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener may be unset, or set after loading begins, so it is checked on
                // every call.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }
        });
    }

    /**
     * Holds only one listener; a new one replaces the old, and null turns it off.
     */
    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.onPageFinishedListener = listener;
    }
}
