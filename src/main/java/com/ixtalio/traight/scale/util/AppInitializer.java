/*
 * Runs once with the Application at startup. It must run before any code that calls Utils.getApp,
 * such as ToastUtils.show.
 */
package com.ixtalio.traight.scale.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.ixtalio.traight.scale.account.AppConfig;

/**
 * 应用启动时的库初始化
 */
public class AppInitializer {
    public static void init(Application app) {
        // ActivityUtils.getTopActivity 和 ToastUtils 需要它
        Utils.init(app);
        // 应用配置就绪，启动页随后向服务器取客服QQ
        AppConfig.initialized = true;
    }
}
