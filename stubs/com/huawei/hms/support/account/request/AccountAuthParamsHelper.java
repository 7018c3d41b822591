// Stand-in for Huawei HMS account (not served): builds sign-in parameters from a base set.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Hands back the base object itself, where HMS builds a new params object.
     */
    public AccountAuthParams createParams() {
        return params;
    }
}
