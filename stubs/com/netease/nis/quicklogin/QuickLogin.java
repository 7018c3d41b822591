// Stand-in for the NetEase Yidun one-click login SDK (not served): behaves like a device with no SIM card,
// so pre-fetching the number and the one-click login both report an error on the main thread.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String NO_SIM = "未检测到SIM卡";
    private static QuickLogin instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        mainHandler.post(() -> listener.onGetMobileNumberError("", NO_SIM));
    }

    public void onePass(final QuickLoginTokenListener listener) {
        mainHandler.post(() -> listener.onGetTokenError("", NO_SIM));
    }

    /**
     * Does nothing, as no login page is ever opened here, whereas the SDK closes its one-click
     * login page.
     */
    public void quitActivity() {
    }
}
