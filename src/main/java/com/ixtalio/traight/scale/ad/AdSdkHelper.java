/*
 * Wraps the TTAdSdk lifecycle. initAds builds the SDK config from AdConfig's app ID and the stored
 * personalised-ads choice and calls TTAdSdk.init on each call until it returns true. It then
 * starts the SDK or reports readiness through the caller's callback. The choice is stored in the
 * "ADNotice" preferences under "isOpen" and defaults to true; setAdOpen both saves it and pushes
 * it to the running SDK.
 */
package com.ixtalio.traight.scale.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.ixtalio.traight.scale.App;
import com.ixtalio.traight.scale.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {
    /**
     * True only after TTAdSdk.init returned true; a false result leaves it unset, so the next
     * initAds tries again.
     */
    private static boolean initialized = false;

    private static TTAdConfig buildAdConfig() {
        // The app ID is read when this runs, so initAds must follow LauncherActivity storing the
        // server's ID, or the default ID is used.
        return new TTAdConfig.Builder().appId(AdConfig.getAdAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isAdOpen()))
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                }
                ).build();
    }

    private static void initSdk(final TTAdSdk.Callback callback) {
        if (!initialized) {
            initialized = TTAdSdk.init(App.getInstance(), buildAdConfig());
        }
        startOrNotify(callback);
    }

    private static void startOrNotify(final TTAdSdk.Callback callback) {
        // If an earlier start already finished, the callback succeeds at once instead of starting
        // the SDK again.
        if (TTAdSdk.isSdkReady()) {
            if (callback != null) {
                callback.success();
            }
            return;
        }
        // A null callback is allowed; the outcome is then dropped.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds a one-element JSON array: for example, allow=true gives
     * [{"name":"personal_ads_type","value":"1"}]. On a JSON error it returns an empty string.
     */
    private static String buildPersonalAdsData(boolean allow) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject data = new JSONObject();
            data.put("name", "personal_ads_type");
            data.put("value", allow ? "1" : "0");
            jsonArray.put(data);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAdOpen() {
        SharedPreferences sp = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        return sp.getBoolean("isOpen", true);
    }

    public static void initAds(final TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    public static boolean isAdReady() {
        // Requires this helper's own init to have succeeded as well as the SDK reporting ready.
        return initialized && TTAdSdk.isSdkReady();
    }

    /**
     * 隐私页是否附加个性化广告的说明：只在这几个渠道
     */
    public static boolean opNoticeState() {
        // True only for the three channels listed in isThirdPartyChannel.
        return isThirdPartyChannel();
    }

    /**
     * Declared as a boxed Boolean but returns only the two literals, never null.
     */
    public static Boolean isThirdPartyChannel() {

        String appChannel = App.getInstance().getString(R.string.app_channel);
        if ("vivo".equals(appChannel) || "xiaomi".equals(appChannel) || "baidu".equals(appChannel)) {
            return true;
        }
        return false;
    }

    public static void setAdOpen(boolean isOpen) {
        SharedPreferences.Editor editor = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isOpen", isOpen).apply();
        // Only the data field is set on this config; it carries the new personalised-ads value to
        // the running SDK.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsData(isOpen)).build());
    }
}
