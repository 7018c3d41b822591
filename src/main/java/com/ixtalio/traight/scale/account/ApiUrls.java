package com.ixtalio.traight.scale.account;

import com.ixtalio.traight.scale.entity.ApiConfig;

/**
 * 服务器地址，可用系统属性traight.baseUrl覆盖（以"/"结尾）
 */
public class ApiUrls {
    public static String BASE_URL = System.getProperty("traight.baseUrl", ApiConfig.baseUrl);
    // H5支付页面的服务器地址
    public static String secondaryUrl = System.getProperty("traight.baseUrl", ApiConfig.baseUrl);
}
