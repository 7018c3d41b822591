/*
 * Wraps the one-tap phone login SDK as a process-wide singleton. prefetchMobileNumber asks the SDK
 * for the masked number and token. Each result, success or error, goes through publish, which
 * stores it in model and posts it to modelLiveData. reset empties both stores, and login and quit
 * are passed straight to the SDK instance.
 */
package com.ixtalio.traight.scale.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixtalio.traight.scale.App;
import com.ixtalio.traight.scale.loginAndVip.model.MobileLoginModel;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * 网易易盾一键登录：预取号，然后取 token
 */
public class QuickLoginManager {
    // 易盾分配的业务ID
    private static final String BUSINESS_ID = "YOUR_BUSINESS_ID";
    /**
     * Created when the class loads. It holds no Android context itself, because the SDK instance
     * is looked up on every call.
     */
    private static final QuickLoginManager instance = new QuickLoginManager();

    /**
     * Holds the last pre-fetch result, or null before one arrives and after reset.
     */
    private final MutableLiveData<MobileLoginModel> modelLiveData = new MutableLiveData<>();
    /**
     * Never null: it starts empty and is replaced by every result and by reset. getModel can
     * therefore be read without a check, unlike the LiveData, which may hold null.
     */
    private MobileLoginModel model = new MobileLoginModel();

    private QuickLoginManager() {
    }

    public static QuickLoginManager getInstance() {
        return instance;
    }

    /**
     * The SDK instance is fetched each time with the application context and BUSINESS_ID rather
     * than kept in a field.
     */
    private QuickLogin quickLogin() {
        return QuickLogin.getInstance(App.getInstance(), BUSINESS_ID);
    }

    public LiveData<MobileLoginModel> getModelLiveData() {
        return modelLiveData;
    }

    public MobileLoginModel getModel() {
        return model;
    }

    // 清空预取号结果
    public void reset() {
        model = new MobileLoginModel();
        // postValue delivers later on the main thread, so observers see null after reset has
        // returned, while model is already empty at once.
        modelLiveData.postValue(null);
    }

    // 预取号
    public void prefetchMobileNumber() {
        quickLogin().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                MobileLoginModel result = new MobileLoginModel();
                result.setToken(YDToken);
                result.setMobile(mobileNumber);
                result.setPrefetchResult(true);
                publish(result);
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                MobileLoginModel result = new MobileLoginModel();
                // Null token and message become "", so observers of a failed pre-fetch can read
                // both without null checks.
                result.setToken(YDToken == null ? "" : YDToken);
                result.setMsg(msg == null ? "" : msg);
                result.setPrefetchResult(false);
                publish(result);
            }
        });
    }

    /**
     * The field changes at once, but observers get the value later on the main thread. If several
     * results are posted quickly, observers may see only the last one.
     */
    private void publish(MobileLoginModel result) {
        model = result;
        modelLiveData.postValue(result);
    }

    // 一键登录，取 token
    public void login(QuickLoginTokenListener listener) {
        quickLogin().onePass(listener);
    }

    // 关闭一键登录页面
    public void quit() {
        quickLogin().quitActivity();
    }
}
