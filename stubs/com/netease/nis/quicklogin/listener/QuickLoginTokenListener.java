// Stand-in for the NetEase Yidun one-click login SDK (not served): the result of the one-click login.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);

    void onCancelGetToken();
}
