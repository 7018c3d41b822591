/*
 * Response holder for VIP goods: a code and message, a VipGoodsModel list and two payment
 * switches, with plain accessors only.
 */
package com.ixtalio.traight.scale.loginAndVip.model;

import java.util.List;

public class VipConfigModel {
    private int code;
    private String msg;
    /**
     * May be null if never set; getObj returns the list itself, not a copy.
     */
    private List<VipGoodsModel> obj;
    // 支付配置
    // 微信APP支付
    private int isWechatAppPay = 0;
    // 支付宝APP支付
    private int isAliAppPay = 0;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }

    public void setObj(List<VipGoodsModel> obj) {
        this.obj = obj;
    }

    /**
     * Both payment switches are explicitly initialized to 0, the int default, so a value the
     * source omits reads 0.
     */
    public int getIsWechatAppPay() {
        return isWechatAppPay;
    }

    public void setIsWechatAppPay(int isWechatAppPay) {
        this.isWechatAppPay = isWechatAppPay;
    }

    public int getIsAliAppPay() {
        return isAliAppPay;
    }

    public void setIsAliAppPay(int isAliAppPay) {
        this.isAliAppPay = isAliAppPay;
    }
}
