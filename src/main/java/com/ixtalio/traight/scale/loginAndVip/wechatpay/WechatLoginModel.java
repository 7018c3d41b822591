/*
 * Holds the openid and access_token read from the token response. The field names keep the JSON
 * keys, underscore included.
 */
package com.ixtalio.traight.scale.loginAndVip.wechatpay;

/**
 * 微信 oauth2/access_token 的返回
 */
public class WechatLoginModel {
    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
