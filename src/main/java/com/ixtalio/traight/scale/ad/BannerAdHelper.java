/*
 * Stands in for a dialog ad that never loads. init and setEnabled do nothing, and show at once
 * posts the close events, so a screen that waits for the ad to close carries on.
 */
package com.ixtalio.traight.scale.ad;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 弹窗广告。广告SDK不会返回广告，show()直接按广告已关闭处理，等待的页面继续执行
 */
public class BannerAdHelper {
    private static final BannerAdHelper instance = new BannerAdHelper();

    public static BannerAdHelper getInstance() {
        return instance;
    }

    // 没有可加载的广告，无需准备
    public void init(Activity activity) {
    }

    public void setEnabled(boolean enabled) {
    }

    /**
     * Posts AdDialogCloseEvent and then AdCloseEvent on every call. Subscribers to either event
     * are told the ad closed even though nothing was shown.
     */
    public void show() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
        EventBus.getDefault().post(new AdCloseEvent());
    }
}
