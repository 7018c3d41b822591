/*
 * Keeps app-wide settings in static fields and turns login status codes into messages for the
 * user. loadSupportQq fills supportQq from the server in the background. It changes the field only
 * when the reply succeeds.
 */
package com.ixtalio.traight.scale.account;

import com.ixtalio.traight.scale.entity.ApiConfig;

import rxhttp.wrapper.param.RxHttp;

/**
 * 应用配置：友盟key、客服QQ、华为登录错误提示
 */
public class AppConfig {
    public static boolean initialized = false;
    // 友盟key，启动页会用服务器下发的值替换
    public static String appKey = "YOUR_UMENG_APP_KEY";
    /**
     * Stays empty until loadSupportQq gets a code 200 reply, and stays unchanged after an error or
     * any other code.
     */
    public static String supportQq = "";

    // 服务器按key返回的配置，obj为配置值
    static class ConfigModel {
        int code;
        String obj;
    }

    /**
     * Posts key=supportQq to the config endpoint and copies obj only when code is 200. Errors are
     * swallowed, so a caller cannot tell a failure apart from a reply that has not arrived yet.
     */
    public static void loadSupportQq() {
        RxHttp.postForm(ApiConfig.queryConfigByKey)
                .add("key", "supportQq")
                .asClass(ConfigModel.class)
                .subscribe(model -> {
                    if (model.code == 200) {
                        supportQq = model.obj;
                    }
                }, throwable -> {
                });
    }

    /**
     * Known codes get a fixed message. Any other code is shown with its number, for example 2003
     * gives 登录失败(2003).
     */
    public static String getErrorMessage(int statusCode) {
        switch (statusCode) {
            case 2001:
                return "账号未登录";
            case 2002:
                return "需要用户授权";
            case 2005:
                return "网络异常，请重试";
            case 2012:
                return "用户取消授权";
            default:
                return "登录失败(" + statusCode + ")";
        }
    }
}
