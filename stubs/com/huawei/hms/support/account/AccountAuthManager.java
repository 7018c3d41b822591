// Stand-in for Huawei HMS account (not served): there is no HMS Core here, so silent sign-in fails with
// status 2002 (sign-in required), the sign-in intent names an action that no activity answers, and a
// returned sign-in result is always a failure.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public final class AccountAuthManager {
    private static final int SIGN_IN_REQUIRED = 2002;

    private AccountAuthManager() {
    }

    /**
     * Only the activity's package name is used and params are ignored, unlike HMS, whose service
     * requests the account data the params ask for.
     */
    public static AccountAuthService getService(final Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                return failed();
            }

            @Override
            public Intent getSignInIntent() {
                return new Intent("com.huawei.hms.account.SIGN_IN").setPackage(activity.getPackageName());
            }
        };
    }

    /**
     * data is never read, unlike HMS, which parses the sign-in result out of it.
     */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return failed();
    }

    private static Task<AuthAccount> failed() {
        final Exception exception = new ApiException(new Status(SIGN_IN_REQUIRED, "sign in required: HMS Core is not available"));
        return new Task<AuthAccount>() {
            @Override
            public Task<AuthAccount> addOnSuccessListener(OnSuccessListener<AuthAccount> listener) {
                return this;
            }

            @Override
            public Task<AuthAccount> addOnFailureListener(final OnFailureListener listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
                return this;
            }

            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public AuthAccount getResult() {
                return null;
            }

            @Override
            public Exception getException() {
                return exception;
            }
        };
    }
}
