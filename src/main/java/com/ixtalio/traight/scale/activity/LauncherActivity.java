/*
 * Splash screen that decides whether ads run and then moves on to MainActivity. init loads the
 * user and resets the shared ad timers in AdActivityBase. When ads are enabled, it posts the
 * package name to the server and copies the returned ad IDs and switches into AdConfig, retrying a
 * failed request up to twice. scheduleInit then waits 500 ms and initialises the ad SDK; on
 * success a splash ad may be loaded. Load or render failures and the ad's close event lead to
 * goToMain, which also starts analytics.
 */
package com.ixtalio.traight.scale.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ixtalio.traight.scale.App;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.account.AppConfig;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.ad.AdActivityBase;
import com.ixtalio.traight.scale.ad.AdConfig;
import com.ixtalio.traight.scale.ad.AdSdkHelper;
import com.ixtalio.traight.scale.ad.ScreenUtils;
import com.ixtalio.traight.scale.base.BaseActivity;
import com.ixtalio.traight.scale.loginAndVip.model.AdConfigModel;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    /**
     * Counts request attempts and starts at 1; onError refetches while it is 2 or less. The
     * sequence 1→2, 2→3, then 3>2 gives at most three requests before startup continues.
     */
    private int retryCount = 1;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.fl_bytedad_container)
    FrameLayout mSplashContainer;

    //activity 退出的时候关闭动画效果
    @Override
    public void finish() {
        // overridePendingTransition is called after finish so that the zero animations apply to
        // this exit.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // 点击主页按钮进入应用
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 用户管理类进行初始化
        UserManager.getInstance().loadUser(false);
//        reset AdActivityBase
        AdActivityBase.startTimeMillis = 0;
        // With lastAdShowMillis at zero, the interval check in showBannerAd compares the current
        // time with 0, so the first page with a banner container can show one at once.
        AdActivityBase.lastAdShowMillis = 0;
        if (AppConfig.initialized) {
            AppConfig.loadSupportQq();
        }
        // With ads disabled, the config fetch is skipped and initAds later runs with showSplash
        // false, so no splash ad is requested.
        if (AdConfig.adEnabled) {
            fetchAdConfig();
        } else {
            scheduleInit(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the splash ad view out of the container before the activity is torn down.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * 跳转主界面
     */
    private void goToMain() {
        // 初始化UMeng
        initUmeng();
        // finish follows startActivity so the launcher leaves the back stack and Back from
        // MainActivity does not return here.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * 功能：初始化UMeng
     */
    private void initUmeng() {
        // Analytics is fully initialised only here, after fetchAdConfig may have replaced
        // AppConfig.appKey with the server's key; App only pre-initialises it.
        UMConfigure.init(this, AppConfig.appKey, getString(R.string.app_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化广告服务
     * @param showSplash 是否显示开屏广告
     */
    private void initAds(boolean showSplash) {
        Log.i("广告TAG","开始初始化");
        // Both callback branches post their work with runOnUiThread, because starting activities
        // and touching views must happen on the main thread.
        AdSdkHelper.initAds(new TTAdSdk.Callback() {
            private void proceed() {
                goToMain();
            }
            //显示开屏广告/ 进入主页
            private void proceedWithSplash(boolean allowSplash) {
                // 如果广告开关打开  且 开屏广告页面 可以显示和有效
                if (AdConfig.splashEnabled && allowSplash && !AdConfig.adClosed) {
                    // 显示广告
                    loadSplashAd();
                } else {
                    // 进入Main 页面
                    goToMain();
                }
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG","初始化失败");
                // 关闭广告
                AdConfig.adClosed = true;
                runOnUiThread(() -> {
                    proceed();
                });
            }

            @Override
            public void success() {
                Log.i("广告TAG","初始化成功");
                runOnUiThread(() -> {
                    proceedWithSplash(showSplash);
                });
            }
        });
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Requires both a successful init by this helper and a ready SDK, as checked by
        // AdSdkHelper.isAdReady.
        if (!AdSdkHelper.isAdReady()) {
            return;
        }
        // 获取屏幕宽高
        int widthValue = ScreenUtils.getScreenWidth(this);
        int heightValue = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        // The express size is given in dp and the image size in pixels; the height is converted
        // with px2dp, while the width comes from the helper's dp value directly.
        float expressViewHeight = ScreenUtils.px2dp(this, heightValue);
        // 该广告位的ID事先后台计算设置好
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(widthValue, heightValue)
                .build();
        // The trailing 3000 is the load timeout in milliseconds. The load-success callback does
        // nothing because the ad is shown only after rendering succeeds.
        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            /**
             * 加载失败
             */
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMain();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if(csjSplashAd == null){
                    return;
                }
                // The container becomes visible only once a rendered ad exists.
                mSplashContainer.setVisibility(View.VISIBLE);
                //把SplashView 添加到ViewGroup中
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // In this listener, only closing the ad (whatever closeType is) moves on
                        // to main once the splash is showing.
                        goToMain();
                    }
                });
            }
        }, 3000);
    }

    private void fetchAdConfig() {
        // Compared with closeAd and the splash flag below; status is checked against the literal
        // 1.
        int flagOn = 1;
        // The channel resource is appended to a fixed prefix; channel "three" sends
        // "com.ixtalio.traight.scale.three".
        String packageName = "com.ixtalio.traight.scale." + App.getInstance().getString(R.string.app_channel);
        RxHttpFormParam request = RxHttp.postForm("api/queryAdIdByPackage");
        request.add("packageName", packageName);
        ((ObservableLife) request.asClass(AdConfigModel.class).to(RxLife.toMain(this)))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        System.out.println(adConfigModel);
                         // 判断接口返回码是否等于200 且广告状态码为1
                        if (adConfigModel.getCode() == 200 && 1 == adConfigModel.getStatus()) {
                            AdConfig.setAdAppId(adConfigModel.getAdAppId());
                            AdConfig.setSplashCodeId(adConfigModel.getSplashCodeId());
                            AdConfig.setVideoCodeId(adConfigModel.getVideoCodeId());
                            AdConfig.setDialogCodeId(adConfigModel.getDialogCodeId());
                            AdConfig.setBannerCodeId(adConfigModel.getBannerCodeId());

                            // Each known channel reads its own field from the response and closes
                            // ads when that field equals the literal, ignoring case. Unknown
                            // channels leave adClosed as it was.
                            switch (App.getInstance().getString(R.string.app_channel)) {
                                case "three":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getThree());
                                    break;
                                case "honor":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getHonor());
                                    break;
                                case "xiaomi":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getXiaomi());
                                    break;
                                case "baidu":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getBaidu());
                                    break;
                                case "vivo":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getVivo());
                                    break;
                                case "oppo":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getOppo());
                                    break;
                                case "huawei":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getHuawei());
                                    break;
                                case "tecent":
                                    AdConfig.adClosed ="1.8.6".equalsIgnoreCase(adConfigModel.getTencent());
                                    break;
                                default:
                            }

                            // The global closeAd flag can only force ads off; it never reopens ads
                            // that the channel check closed.
                            if (adConfigModel.getCloseAd() == 1) {
                                AdConfig.adClosed = true;
                            }
                            AdConfig.adMode = adConfigModel.getVacationNormal();
                            // AdActivityBase shows no banner when this mode is 5.
                            AdConfig.adMode = adConfigModel.getAdGeneralMode();

                            // 判断开屏广告开关是否打开
                            AdConfig.splashEnabled = adConfigModel.getIsShowSplashAd() != flagOn;

                            // The server key replaces AppConfig.appKey only when it is longer than
                            // five characters, which rules out null, empty and short values;
                            // initUmeng later uses the result.
                            if (adConfigModel.getUmengId() != null && adConfigModel.getUmengId().length() > 5) {
                                AppConfig.appKey = adConfigModel.getUmengId();
                            }
                        } else {
                            // Here closeAd alone decides: 1 closes ads and any other value reopens
                            // them.
                            AdConfig.adClosed = (flagOn == adConfigModel.getCloseAd());
                        }
                        // Both branches continue to scheduleInit(true), so a splash can still be
                        // attempted with the default IDs after a non-200 response.
                        onConfigReady();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After the third failed request, startup continues with whatever AdConfig
                        // already holds.
                        if (retryCount > 2) {
                            onConfigReady();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }
                });
    }

    private void onConfigReady() {
        scheduleInit(true);
    }

    private void scheduleInit(boolean showSplash) {
        // With no splash code ID, ads are closed for the whole session, which also stops banners;
        // this check runs on both the ads-enabled and the ads-disabled paths.
        if(TextUtils.isEmpty(AdConfig.getSplashCodeId())){
            AdConfig.adClosed = true;
        }
        // 延迟500毫秒后初始化广告
        new Handler(getMainLooper()).postDelayed(() -> {
            // 广告初始化
            initAds(showSplash);
        }, 500);
    }
}
