/*
 * Base activity that shows a throttled banner on creation and relays ad events from the EventBus.
 * All instances share static state: the last banner time, the interval, and pendingAdClass, which
 * names the page waiting for an ad gate to finish. When an AdCloseEvent arrives, only the page
 * whose class name matches runs onAdFinished and clears the name. A user event does the same class
 * check for VIP users but leaves the name set.
 */
package com.ixtalio.traight.scale.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.base.BaseActivity;
import com.ixtalio.traight.scale.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 广告
 */
public abstract class AdActivityBase extends BaseActivity {
    // 记录横幅广告最近显示的时间
    public static long lastAdShowMillis = 0;
    // 记录横幅广告显示的时间间隔
    public static long adIntervalMillis = 2 * 60 * 1000;
    // 页面启动时间，启动页会将其重置为0
    public static long startTimeMillis = 0;
    // 等待广告关闭事件的页面类名
    public static String pendingAdClass = null;

    /**
     * 功能：显示横幅广告
     */
    protected void showBannerAd(ViewGroup parentGroup) {
        // 如果开启了广告功能
        if (AdConfig.adEnabled && !AdConfig.adClosed && AdConfig.adMode != 5 && System.currentTimeMillis() - lastAdShowMillis >= adIntervalMillis) {
            // The timestamp is taken before loading, so the two-minute interval counts from the
            // attempt even if the banner fails. For example, after a banner at time t, any page
            // created before t+120000 ms gets none.
            lastAdShowMillis = System.currentTimeMillis();
            BannerAdManager.getInstance().attachActivity(this).loadBannerInto(parentGroup);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        ViewGroup bannerAdContainer = findViewById(R.id.fl_banner_ad_contianer);

        // Pages whose layout lacks the banner container id get null here and show no banner.
        if (bannerAdContainer != null) {
            showBannerAd(bannerAdContainer);
        }
    }

    /**
     * 接受 广告关闭的信号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent) {
             // Clearing pendingAdClass first means that a second AdCloseEvent, or another instance
             // of the same class handling the same event, does not run onAdFinished again.
             if (getClass().getName().equals(pendingAdClass)){
                 pendingAdClass = null;
                 // 这个方法可以被重写
                 onAdFinished();
             }
    }

    /**
     * 接收用户事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserEvent(UserEvent userEvent) {
        // pendingAdClass stays set here, so a later AdCloseEvent can still reach onAdFinished on
        // this page.
        if (UserManager.getInstance().isVip() &&
                getClass().getName().equals(pendingAdClass)) {
            onVipActivated();

        }
    }

    /**
     * 功能：显示插屏广告（广告服务的替身不提供广告，所以什么也不显示）
     */
    protected void showInterstitialAd() {
    }

    /**
     * 功能： 提供给子类的方法
     */
    protected void onAdFinished() {

    }

    protected void onVipActivated() {
    }
}
