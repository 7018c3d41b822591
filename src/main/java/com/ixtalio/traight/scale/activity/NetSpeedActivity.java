/*
 * Runs a network speed test from a single start/stop button and shows the current, average, lowest
 * and highest speeds. The click handler toggles the running flag and starts or stops the
 * SpeedTester. The tester reports back through the listener, whose finish and error callbacks
 * clear the flag and reset the labels so the next click starts a fresh test. A banner ad is shown
 * on open and an interstitial each time a test starts.
 */
package com.ixtalio.traight.scale.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.ViewIds;
import com.ixtalio.traight.scale.ad.AdActivityBase;
import com.ixtalio.traight.scale.util.SpeedTester;

import java.util.HashMap;

@SuppressLint({"SetTextI18n"})
public final class NetSpeedActivity extends AdActivityBase {
    private HashMap<Integer, View> viewCache;
    // True while a test is active; flipped by each button click and cleared by onFinish and
    // onError.
    private boolean running;
    private final SpeedTester speedTester = new SpeedTester();
    // Zero means no speed recorded yet; both extremes are reset to zero at every start.
    private double minSpeed;
    private double maxSpeed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_speed;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("网络测试");
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NetSpeedActivity.this.finish();
            }
        });
        showBannerAd((FrameLayout) getCachedView(ViewIds.bannerContainer));
        this.speedTester.setListener(new SpeedTester.SpeedListener() {
            @Override
            public void onFinish() {
                // Clearing the flag here makes the next click a start rather than a stop.
                NetSpeedActivity.this.running = false;
                ((TextView) getCachedView(ViewIds.contentText)).setText("0");
                ((TextView) getCachedView(ViewIds.startButton)).setText("开始测试");
            }

            // Worked example: after a start, speeds 3.0 then 1.5 make min 3.0 and then 1.5, while
            // max is set to 3.0 and stays there because 1.5 is not higher.
            @Override
            public void onSpeedChanged(double speed, double average) {
                ((TextView) getCachedView(ViewIds.contentText)).setText(NetSpeedActivity.this.speedTester.format(speed));
                ((TextView) getCachedView(ViewIds.value3Text)).setText("平均 " + NetSpeedActivity.this.speedTester.format(average) + "MB/S");
                // lowest and highest speeds seen so far
                if (NetSpeedActivity.this.minSpeed == 0.0d || NetSpeedActivity.this.minSpeed > speed) {
                    NetSpeedActivity.this.minSpeed = speed;
                    ((TextView) getCachedView(ViewIds.value1Text)).setText(NetSpeedActivity.this.speedTester.format(NetSpeedActivity.this.minSpeed));
                }
                if (NetSpeedActivity.this.maxSpeed == 0.0d || NetSpeedActivity.this.maxSpeed < speed) {
                    NetSpeedActivity.this.maxSpeed = speed;
                    ((TextView) getCachedView(ViewIds.value2Text)).setText(NetSpeedActivity.this.speedTester.format(NetSpeedActivity.this.maxSpeed));
                }
            }

            @Override
            public void onError() {
                NetSpeedActivity.this.running = false;
                ((TextView) getCachedView(ViewIds.startButton)).setText("开始测试");
                ((TextView) getCachedView(ViewIds.contentText)).setText("0");
                // The error tip is anchored on the start button.
                NetSpeedActivity.this.showErrorTip(getCachedView(ViewIds.startButton), "网络连接失败，请重试！");
            }

            @Override
            public void onStart() {
            }
        });
        ((QMUIAlphaTextView) getCachedView(ViewIds.startButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NetSpeedActivity.this.running = !NetSpeedActivity.this.running;
                if (NetSpeedActivity.this.running) {
                    // Clearing the extremes first keeps values from an earlier run out of the new
                    // min and max.
                    NetSpeedActivity.this.minSpeed = 0.0d;
                    NetSpeedActivity.this.maxSpeed = 0.0d;
                    NetSpeedActivity.this.speedTester.start();
                    ((TextView) getCachedView(ViewIds.startButton)).setText("停止测试");
                    NetSpeedActivity.this.showInterstitialAd();
                    return;
                }
                // The click turned running off, so this branch stops the test and resets the
                // labels itself rather than waiting for onFinish.
                NetSpeedActivity.this.speedTester.stop();
                ((TextView) getCachedView(ViewIds.startButton)).setText("开始测试");
                ((TextView) getCachedView(ViewIds.contentText)).setText("0");
            }
        });
    }

    // The same per-id view memo, filled lazily on first request.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View newView = findViewById(id);
        this.viewCache.put(id, newView);
        return newView;
    }

    @Override
    protected void onDestroy() {
        // Ends any test still in progress when the screen is torn down.
        this.speedTester.stop();
        super.onDestroy();
    }
}
