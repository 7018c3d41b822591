/*
 * Starts WeChat authorization login through the WeChat OpenSDK. init must run before getInstance
 * is used; it creates the API with the application context and registers the app id. login reports
 * onFailure itself when WeChat is missing or the request cannot be sent. Success and cancel are
 * not reported here; they must come from whatever receives the WeChat reply.
 */
package com.ixtalio.traight.scale.account;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录
 */
public class WeChatApi {
    /**
     * Null until init runs. Each call to init replaces it with a new instance.
     */
    private static WeChatApi instance;
    private final IWXAPI api;

    private WeChatApi(Activity activity, String appId) {
        // The application context, so the static instance does not keep the activity.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static void init(Activity activity, String appId) {
        instance = new WeChatApi(activity, appId);
    }

    public static WeChatApi getInstance() {
        return instance;
    }

    public void login(AuthListener listener) {
        // 未安装微信
        if (!api.isWXAppInstalled()) {
            // Only onFailure is called here, synchronously and before any request is sent.
            listener.onFailure();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // A true result only means the request was handed to WeChat. The listener is not called on
        // that path.
        if (!api.sendReq(req)) {
            listener.onFailure();
        }
    }

    public interface AuthListener {
        void onSuccess(String code);

        void onCancel();

        void onFailure();
    }
}
