// Stand-in for Huawei HMS account (not served): a signed-in Huawei account. The stand-in never signs in,
// so none is ever created.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private String displayName;
    private String openId;

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
