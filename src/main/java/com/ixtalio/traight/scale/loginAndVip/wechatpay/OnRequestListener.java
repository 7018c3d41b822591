/*
 * Callback that WechatPayTools uses to report, synchronously, a payment that could not be
 * launched.
 */
package com.ixtalio.traight.scale.loginAndVip.wechatpay;

/**
 * 微信支付结果回调：0 成功，1 未安装微信或版本过低，2/3/4 其他失败或取消
 */
public interface OnRequestListener {
    void onCallback(int resultCode, String msg);
}
