/*
 * Static, process-wide ad settings that LauncherActivity fills from the server response and the ad
 * classes read. Nothing here is persisted, so each launch starts from these defaults.
 */
package com.ixtalio.traight.scale.ad;

import com.ixtalio.traight.scale.App;
import com.ixtalio.traight.scale.R;

public class AdConfig {
    public static boolean adEnabled = true;
    /**
     * Once true, the splash and banners are skipped. LauncherActivity sets it from server flags,
     * an SDK init failure or an empty splash code ID.
     */
    public static boolean adClosed = false;
    /**
     * A value of 5 suppresses banners in AdActivityBase.
     */
    public static int adMode = 1;
    public static boolean splashEnabled = true;
    private static String adAppId = "YOUR_AD_APP_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";
    // 判别是否是华为渠道
    public static boolean isHuaweiChannel() {
        // Goes through App.getInstance(), so it needs App.onCreate to have run first.
        return "huawei".equals(App.getInstance().getString(R.string.app_channel));
    }
    public static String getAdAppId() {
        return adAppId;
    }
    public static void setAdAppId(String adAppId) {
        AdConfig.adAppId = adAppId;
    }
    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }
    public static void setVideoCodeId(String videoCodeId) {
    }
    public static void setDialogCodeId(String dialogCodeId) {
    }
    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }
    public static String getBannerCodeId() {
        return bannerCodeId;
    }
    public static String getSplashCodeId() {
        return splashCodeId;
    }
}
