/*
 * Holds the nickname and openid from the user info response. Callers check getErrcode before
 * trusting the other two.
 */
package com.ixtalio.traight.scale.loginAndVip.wechatpay;

/**
 * 微信 sns/userinfo 的返回；errcode 为空表示成功
 */
public class WechatUserInfo {
    private String errcode;
    private String nickname;
    private String openid;

    public String getErrcode() {
        return errcode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }
}
