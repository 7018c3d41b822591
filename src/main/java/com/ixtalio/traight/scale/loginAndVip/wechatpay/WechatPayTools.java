/*
 * Launches WeChat App payment through the open SDK. It first checks that WeChat is installed and
 * new enough, then builds a PayReq from the JSON pay string and sends it. Each failure before
 * hand-over is reported through the listener with code 1, 2 or 3. A successful send calls the
 * listener not at all.
 */
package com.ixtalio.traight.scale.loginAndVip.wechatpay;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信 App 支付
 */
public class WechatPayTools {

    /**
     * @param payJson the order's pay data: appId, partnerId, prepayId, package, nonceStr, timeStamp, sign
     */
    public static void doWXPay(Context context, String appId, String payJson, OnRequestListener listener) {
        // The appId parameter only registers the API here; the request's own appId comes from
        // payJson, so the two must agree.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        // Returns with code 1 before any parsing, so a bad payJson is never reported on a device
        // without a usable WeChat.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            listener.onCallback(1, "未安装微信或微信版本过低");
            return;
        }
        PayReq req = new PayReq();
        try {
            // getString throws when any of the seven keys is missing, so a single absent key
            // aborts the whole request with code 2.
            JSONObject json = new JSONObject(payJson);
            req.appId = json.getString("appId");
            req.partnerId = json.getString("partnerId");
            req.prepayId = json.getString("prepayId");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("nonceStr");
            req.timeStamp = json.getString("timeStamp");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            listener.onCallback(2, "支付参数错误");
            return;
        }
        // The pay result comes back from WeChat through WXPayEntryActivity.
        if (!api.sendReq(req)) {
            listener.onCallback(3, "调起微信支付失败");
        }
    }
}
