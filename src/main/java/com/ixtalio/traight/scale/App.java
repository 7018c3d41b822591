/*
 * Application subclass that stores itself in a static field during onCreate and then starts the
 * app-wide libraries in a fixed order. getInstance returns null until onCreate has run, and other
 * classes such as AdConfig and AdSdkHelper read resources and preferences through it.
 */
package com.ixtalio.traight.scale;

import android.annotation.SuppressLint;
import android.util.Log;

import com.doris.media.picker.base.BaseApp;
import com.moor.imkf.utils.YKFUtils;
import com.umeng.commonsdk.UMConfigure;
import com.ixtalio.traight.scale.account.AppConfig;
import com.ixtalio.traight.scale.util.AppInitializer;
import com.ixtalio.traight.scale.util.CacheFileUtils;

import org.litepal.LitePal;

import update.UpdateAppUtils;

@SuppressLint("SdCardPath")
public class App extends BaseApp {

    private static App instance;
    private static final String TAG = App.class.getSimpleName();

    public static App getInstance() {
        return instance;
    }

    /**
     * Joins all arguments with no separator and logs them under the class's simple name; a null or
     * empty argument list logs an empty message.
     */
    private void logDebug(String... s) {
        StringBuilder sb = new StringBuilder();
        if (s != null && s.length > 0) {
            for (String message : s) {
                sb.append(message);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public String getCacheTempPath() {
        // The app's own cache directory (/data/data/<package>/cache on a device). The getPathInfo
        // result is only logged; the bare directory path is what gets returned.
        String cacheDir = instance.getCacheDir() + "/temp";
        String cacheTempName = CacheFileUtils.getPathInfo(cacheDir);
        logDebug("getCacheTempPath(): ", cacheDir, cacheTempName);
        return cacheDir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before any initializer runs, so code reached from those initializers
        // can already call getInstance.
        instance = this;
        AppInitializer.init(this);
//        初始化数据库
        LitePal.initialize(this);
//        预初始化友盟
        UMConfigure.preInit(this, AppConfig.appKey, getString(R.string.app_channel));
//          检测更新初始化
        UpdateAppUtils.init(instance);
        // 初始化七陌客服系统
        YKFUtils.init(this);


    }
}
