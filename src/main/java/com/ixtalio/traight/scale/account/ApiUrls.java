/*
 * Holds the server addresses and the file used for speed tests. Each can be overridden by a JVM
 * system property and otherwise falls back to a built-in default. The two base addresses are read
 * once, when the class loads. The speed test address is read again on every call.
 */
package com.ixtalio.traight.scale.account;

import com.ixtalio.traight.scale.entity.ApiConfig;

/**
 * 服务器地址，可用系统属性traight.baseUrl覆盖（以"/"结尾）
 */
public class ApiUrls {
    /**
     * BASE_URL and secondaryUrl both read traight.baseUrl with the same default, so one override
     * moves the API and the H5 payment pages together.
     */
    public static String BASE_URL = System.getProperty("traight.baseUrl", ApiConfig.baseUrl);
    // H5支付页面的服务器地址
    public static String secondaryUrl = System.getProperty("traight.baseUrl", ApiConfig.baseUrl);

    // 测速下载的文件，可用系统属性traight.speedTestUrl覆盖（每次测速时读取）
    public static String speedTestUrl() {
        return System.getProperty("traight.speedTestUrl", "https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4");
    }
}
