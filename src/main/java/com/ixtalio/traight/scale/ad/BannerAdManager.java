/*
 * Loads a single banner ad and gates paid features. getInstance keeps the manager through a weak
 * reference, so it may be recreated between calls, and it creates the TTAdNative lazily once
 * AdSdkHelper reports the SDK ready. attachActivity must come before loadBannerInto, which needs
 * an unfinished activity, ads enabled and not closed, and a loader; the rendered ad replaces
 * whatever the container held. gateAdAccess sends users to login or the VIP screen, or posts
 * AdCloseEvent for a null context or a VIP user.
 */
package com.ixtalio.traight.scale.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixtalio.traight.scale.App;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.loginAndVip.ui.LoginIndexActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.VipCenterActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerAdManager {
    /**
     * Only a weak reference holds the manager, so a fresh instance with a null activity can appear
     * between calls. Callers therefore chain attachActivity directly before loadBannerInto, as
     * AdActivityBase does.
     */
    private static WeakReference<BannerAdManager> instance = new WeakReference<>(null);
    private Activity activity = null;
    private TTAdNative adNative = null;

    /**
     * Creates the loader only if the SDK is ready; otherwise getInstance fills it in on a later
     * call.
     */
    private BannerAdManager() {
        // 如果 广告 初始化成功
        if (AdSdkHelper.isAdReady()) {
            adNative =  AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
    }
    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    public static BannerAdManager getInstance() {
        BannerAdManager adMgr = instance.get();
        if (adMgr == null) {
            adMgr = new BannerAdManager();
            instance = new WeakReference<>(adMgr);
        }
        // Covers a manager created before the SDK was ready: the loader is filled in on the first
        // call after readiness.
        if (adMgr.adNative == null && AdSdkHelper.isAdReady()) {
            adMgr.adNative =  AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
        return adMgr;
    }
    /**
     * Checks run in order: null context, then login, then VIP. For example, a logged-in non-VIP
     * user is sent to VipCenterActivity and no event is posted, so the waiting page's
     * pendingAdClass stays set.
     */
    public void gateAdAccess(Context ctx) {
        if (ctx == null) {
            // With no context to start screens from, the event is posted so the waiting page still
            // proceeds.
            postAdCloseEvent();
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            // A user who is not logged in gets the login screen, and no event is posted here.
            LoginIndexActivity.launch(ctx, false);
            return;
        }
        if (UserManager.getInstance().isVip()) {
            postAdCloseEvent();
        } else {
            ctx.startActivity(new Intent(ctx, VipCenterActivity.class));
        }
    }
    public BannerAdManager attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void loadBannerInto(final ViewGroup parentGroup) {
        // 广告开关打开 且 广告对象已创建 且 广告Activity存在
        if(AdConfig.adEnabled && !AdConfig.adClosed && adNative != null && activity != null && !activity.isFinishing()){
            float screenWidth = ScreenUtils.getScreenWidthDp(activity);
            // Uses the full screen width in dp with a height of 0 and requests one ad, which is
            // why only the first list item is used below.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getBannerCodeId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(screenWidth,0)
                    .build();
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d("广告TAG","showBannerBottom code=="+code+", message = "+message);
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Only the first ad is used, matching setAdCount(1).
                    if (list.get(0) == null) {
                        return;
                    }
                    TTNativeExpressAd ad = list.get(0);
                    // Sets the banner's slide interval to 15000 ms (15 seconds).
                    ad.setSlideIntervalTime(15000);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The view is attached only after rendering succeeds, and
                            // removeAllViews runs first so a repeat load replaces the old banner
                            // instead of stacking a second one.
                            View adView = ad.getExpressAdView();
                            if (adView != null) {
                                if (parentGroup != null) {
                                    parentGroup.removeAllViews();
                                    parentGroup.addView(adView);
                                }
                            }
                        }
                    });
                    // The dislike dialog is bound to the attached activity; choosing a reason
                    // clears the whole container.
                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            parentGroup.removeAllViews();
                        }
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                    // The listeners are set before render so they are in place for the render
                    // callbacks.
                    ad.render();
                }
            });
        }
    }
}
