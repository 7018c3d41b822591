/*
 * Holds the result code and optional status of an order query. Callers must null-check getData
 * before reading getTrade_state.
 */
package com.ixtalio.traight.scale.loginAndVip.wechatpay;

/**
 * 微信订单状态查询的返回；data 可能为空
 */
public class WechatOrderStatusResp {
    private int code;
    private StatusData data;

    public int getCode() {
        return code;
    }

    public StatusData getData() {
        return data;
    }

    public static class StatusData {
        // "SUCCESS" 表示已支付
        private String trade_state;

        public String getTrade_state() {
            return trade_state;
        }
    }
}
