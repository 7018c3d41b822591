// Stand-in for the ByteDance/Pangle ad SDK (not served): init and start succeed, but no ad is ever served;
// every splash or banner load reports error 20001 ("no ad") on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad: the ad service is not available";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final TTAdManager adManager = new NoAdManager();
    private static boolean sdkReady = false;

    private TTAdSdk() {
    }

    public static boolean init(Context context, TTAdConfig config) {
        return true;
    }

    public static void start(final Callback callback) {
        sdkReady = true;
        // Always reports success here; the real SDK can call fail instead.
        mainHandler.post(callback::success);
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static void updateAdConfig(TTAdConfig config) {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static class NoAdManager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    }

    private static class NoAdNative implements TTAdNative {
        @Override
        public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
            // Fails at once, ignoring the slot and timeout; the real SDK requests an ad.
            mainHandler.post(() -> listener.onSplashLoadFail(new CSJAdError()));
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
            mainHandler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
        }
    }
}
