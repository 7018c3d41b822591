/*
 * Fragment counterpart of AdActivityBase for gated features. showAdIfEnabled runs onAdDismissed at
 * once when the feature is allowed. Otherwise it records this class in the shared pendingAdClass
 * and sends the user to the gate. A later AdCloseEvent that matches this class runs onAdDismissed
 * and clears the name.
 */
package com.ixtalio.traight.scale.ad;

import android.os.Bundle;

import com.ixtalio.traight.scale.base.BaseFragment;
import com.ixtalio.traight.scale.util.FuncSwitchUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdPageBase extends BaseFragment {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent) {
        if (getClass().getName().equals(AdActivityBase.pendingAdClass)){
            AdActivityBase.pendingAdClass = null;
            onAdDismissed();
        }
    }
    protected void showAdIfEnabled(String generateEvaResult) {
        // 判断是否可以直接使用该功能
        if (FuncSwitchUtils.canUseFunc(generateEvaResult)) {
            onAdDismissed();
        } else {
            // Set before gateAdAccess because that call can post AdCloseEvent right away for VIP
            // users, and the main-thread handler must already see this class name.
            AdActivityBase.pendingAdClass = getClass().getName();
            BannerAdManager.getInstance().gateAdAccess(mContext);
        }
    }
    protected void onAdDismissed() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }
}
