/*
 * Data holder for an ad-configuration response. It holds a code and message, integer switches, ad
 * placement code strings, per-channel strings and a string map. It has no logic: each field has a
 * plain getter and setter, and callers interpret the raw values themselves.
 */
package com.ixtalio.traight.scale.loginAndVip.model;

import java.util.Map;

/**
 * 广告配置
 */
public class AdConfigModel {
    /**
     * code, msg and status are stored as received; nothing here turns them into success or
     * failure.
     */
    private int code;
    private String msg;
    private int status;
    // 是否关闭所有广告
    private int closeAd;
    /**
     * Like every int switch in this class, this is stored raw and reads 0 when never set, and
     * callers decide what each value means.
     */
    private int vacationNormal;
    // 广告模式配置
    private int adGeneralMode;
    /**
     * Read separately from closeAd and isShowSplashAd. No method here combines the switches, so
     * callers must check each one they rely on.
     */
    private int adDisable;
    // 开屏广告是否显示
    private int isShowSplashAd;
    // 广告appid
    private String adAppId;
    /**
     * Plain strings with no meaning assigned in this class; each reads null when not set.
     */
    private String baidu;
    private String three;
    private String tencent;
    // 开屏广告
    private String splashCodeId;
    /**
     * Kept alongside splashCodeId; this class does not choose between the two splash codes.
     */
    private String splashCodeId_other;
    // banner广告
    private String bannerCodeId;
    /**
     * A second banner code kept next to bannerCodeId; choosing between them is left to callers.
     */
    private String bannerCodeId_600x150;
    // 视频广告
    private String videoCodeId;
    // 弹窗广告
    private String dialogCodeId;
    //信息流广告
    private String feedCodeId;
    // 渠道
    private String xiaomi;
    /**
     * Per-channel strings, all null until set; nothing here selects the one for the running build.
     */
    private String huawei;
    private String honor;
    /**
     * May be null when the source supplies no map. getObj returns this same map, so changes made
     * through it affect this object.
     */
    private Map<String, String> obj;
    /**
     * The only field with an initializer, so its getter starts out non-null; a setter call with
     * null undoes that.
     */
    private String umengId = "";

    private String vivo;
    private String oppo;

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

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    /**
     * Returns the raw int with no mapping to a boolean.
     */
    public int getIsShowSplashAd() {
        return isShowSplashAd;
    }

    public void setIsShowSplashAd(int isShowSplashAd) {
        this.isShowSplashAd = isShowSplashAd;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    /**
     * Stores the caller's map itself, without copying it.
     */
    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public String getUmengId() {
        return umengId;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
    }

    public String getBaidu() {
        return baidu;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getSplashCodeId() {
        return splashCodeId;
    }

    public void setSplashCodeId(String splashCodeId) {
        this.splashCodeId = splashCodeId;
    }

    public String getBannerCodeId() {
        return bannerCodeId;
    }

    public void setBannerCodeId(String bannerCodeId) {
        this.bannerCodeId = bannerCodeId;
    }

    public String getBannerCodeId_600x150() {
        return bannerCodeId_600x150;
    }

    public void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        this.bannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public String getVideoCodeId() {
        return videoCodeId;
    }

    public void setVideoCodeId(String videoCodeId) {
        this.videoCodeId = videoCodeId;
    }

    public String getDialogCodeId() {
        return dialogCodeId;
    }

    public void setDialogCodeId(String dialogCodeId) {
        this.dialogCodeId = dialogCodeId;
    }

    public int getAdDisable() {
        return adDisable;
    }

    public void setAdDisable(int adDisable) {
        this.adDisable = adDisable;
    }

    public String getFeedCodeId() {
        return feedCodeId;
    }

    public void setFeedCodeId(String feedCodeId) {
        this.feedCodeId = feedCodeId;
    }

    public String getTencent() {
        return tencent;
    }

    public void setTencent(String tencent) {
        this.tencent = tencent;
    }

    public String getSplashCodeId_other() {
        return splashCodeId_other;
    }

    public void setSplashCodeId_other(String splashCodeId_other) {
        this.splashCodeId_other = splashCodeId_other;
    }

    /**
     * Returned as stored; this class gives no value a fixed meaning such as closed or open.
     */
    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getVacationNormal() {
        return vacationNormal;
    }

    public void setVacationNormal(int vacationNormal) {
        this.vacationNormal = vacationNormal;
    }

    /**
     * No mode values are defined in this class.
     */
    public int getAdGeneralMode() {
        return adGeneralMode;
    }

    public void setAdGeneralMode(int adGeneralMode) {
        this.adGeneralMode = adGeneralMode;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
