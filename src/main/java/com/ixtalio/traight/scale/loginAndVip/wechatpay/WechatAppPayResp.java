/*
 * Response of the order call, read into private fields. Only code, msg, data and the appId inside
 * data have getters.
 */
package com.ixtalio.traight.scale.loginAndVip.wechatpay;

import com.google.gson.annotations.SerializedName;

/**
 * 下单接口的返回；data 是调起微信支付（PayReq）所需的参数，可能为空
 */
public class WechatAppPayResp {
    private int code;
    private String msg;
    private PayData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PayData getData() {
        return data;
    }

    public static class PayData {
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * package is a reserved word in Java, so the JSON key "package" is mapped onto
         * packageValue by this annotation.
         */
        @SerializedName("package")
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }
    }
}
