/*
 * Static getters that each return a display string about the device. Storage and memory go through
 * formatSize, which counts a GB as 1024³ bytes.
 */
package com.ixtalio.traight.scale.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceInfoUtils {
    private static final double GB = 1024.0 * 1024.0 * 1024.0;

    /**
     * 用户设置的设备名称，没有时用厂商名
     */
    public static String getDeviceName(Context context) {
        // The user-set name can be null or empty, and then the manufacturer is used instead.
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return TextUtils.isEmpty(name) ? Build.MANUFACTURER : name;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 屏幕分辨率，如 1080x1920
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes the area under the system bars, so the result is the full
        // display. Width comes first in the current orientation.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * 内部存储，如 可用 12.34 GB / 共 64.00 GB
     */
    public static String getStorageInfo(Context context) {
        // Measures the data partition, which holds app-internal storage.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(statFs.getAvailableBytes(), statFs.getTotalBytes());
    }

    /**
     * 运行内存，如 可用 1.50 GB / 共 4.00 GB
     */
    public static String getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return formatSize(info.availMem, info.totalMem);
    }

    private static String formatSize(long available, long total) {
        // Locale.US keeps a dot as the decimal separator. Example: 1610612736 bytes divided by GB
        // gives 1.50.
        return String.format(Locale.US, "可用 %.2f GB / 共 %.2f GB", available / GB, total / GB);
    }
}
