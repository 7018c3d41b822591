/*
 * Mutable account record with string fields for identity, contact details, VIP status and login
 * data, plus an int VIP flag and a boolean failure flag. The accessors are plain except
 * getVipType, which turns a null or empty value into an empty string. KfChatManager reads id,
 * username, nickName and loginType to identify the user to the chat service.
 */
package com.ixtalio.traight.scale.loginAndVip.model;

import android.text.TextUtils;

public class User {
    private String updateDate;
    private String remark;
    /**
     * Verification states are kept as strings, so this class does not fix which values count as
     * verified.
     */
    private String mobilePhoneNumberVerified;
    private String vipType;
    private String appid;
    private String id;
    /**
     * Dates are stored as text, with no parsing or format check here.
     */
    private String createDate;
    private String username;
    private String state;
    private String mobilePhoneNumber;
    /**
     * This field is public as well as having accessors, so it can be written without going through
     * setVipTimes.
     */
    public String vipTimes;
    /**
     * Holds the codes that KfChatManager.translateLoginType decodes. A value of "1" also makes
     * KfChatManager use username rather than nickName as the chat user ID.
     */
    private String loginType;
    private String email;
    private String vipDay;
    private String nickName;
    private String vipDeadline;
    private String orderNo;
    private String emailVerified;
    private String fromType;
    private String password;
    private String isOldUser;
    /**
     * KfChatManager reports VIP state through UserManager.isVip rather than by reading this field
     * directly.
     */
    private int isVip;
    /**
     * This is a primitive, so it reads false on a new object, whereas the string fields read null.
     */
    private boolean openVipFaild;


    public boolean isOpenVipFaild() {
        return openVipFaild;
    }

    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }


    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    public void setMobilePhoneNumberVerified(String mobilePhoneNumberVerified) {
        this.mobilePhoneNumberVerified = mobilePhoneNumberVerified;
    }

    public String getVipType() {
        // TextUtils.isEmpty is true for both null and "", so this getter never returns null. For
        // example, an unset vipType reads "" while "2" is returned as is.
        return TextUtils.isEmpty(vipType) ? "" : vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Reads 0 on a new object, so an unset flag and an explicit 0 look the same.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getVipTimes() {
        return vipTimes;
    }

    public void setVipTimes(String vipTimes) {
        this.vipTimes = vipTimes;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVipDay() {
        return vipDay;
    }

    public void setVipDay(String vipDay) {
        this.vipDay = vipDay;
    }

    /**
     * May return null. KfChatManager passes this value on as the chat user ID for every login type
     * other than "1".
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }
}
