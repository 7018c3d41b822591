/*
 * Singleton that configures the customer-service chat SDK once and starts chats for the current
 * user. The first getInstance call runs init, which sets the SDK's request base and installs
 * GlideImageLoader. startChat then reports device, app and account details before opening the
 * chat, and getUnReadCount asks the service for unread messages. Both methods derive the chat user
 * ID the same way: username for login type "1" and nickName otherwise.
 */
package com.ixtalio.traight.scale.imageloader;

import android.os.Build;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;
import com.ixtalio.traight.scale.App;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.loginAndVip.model.User;

import org.json.JSONException;
import org.json.JSONObject;
import com.ixtalio.traight.scale.R;

public class KfChatManager {

    private KfStartHelper kfStartHelper;

    /**
     * The holder class is loaded only on the first getInstance call, so JVM class initialization
     * creates the instance lazily and exactly once, even across threads.
     */
    private static class InstanceHolder {
        private static final KfChatManager INSTANCE = new KfChatManager();
    }

    public static KfChatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private KfChatManager() {
        init();
    }

    /**
     * Runs only from the private constructor, so the SDK settings are applied once per process.
     */
    private void init() {
        kfStartHelper = KfStartHelper.getInstance();
        // 设置请求路径
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        //设置图片加载器
        kfStartHelper.setImageLoader(new GlideImageLoader());
    }

    // 上报用户的基本信息
    private void reportUserInfo(User user) {
        // 手机型号
        String model = Build.MODEL;
        // 手机品牌
        String brand = Build.BRAND;
        //系统版本
        String release = Build.VERSION.RELEASE;
        // 获取android sdk版本号
        int sdk = Build.VERSION.SDK_INT;

        // Keys are Chinese text labels, and the values mix strings with the int SDK level, all of
        // which JSONObject.put accepts.
        JSONObject userOtherParams = new JSONObject();
        try {
            userOtherParams.put("包名", "com.ixtalio.traight.scale");
            userOtherParams.put("App版本", "v1.8.6");
            userOtherParams.put("App名称", App.getInstance().getString(R.string.app_name));
            userOtherParams.put("公司", App.getInstance().getString(R.string.company_name_short));
            userOtherParams.put("渠道", App.getInstance().getString(R.string.channel));
            // json中可以传各种格式的值
            userOtherParams.put("手机型号", model);
            userOtherParams.put("手机类型", brand);
            userOtherParams.put("手机系统版本", release);
            userOtherParams.put("AndroidSDK", sdk);
            // In org.json, putting a null value removes the key, so any user field that is null is
            // simply left out of the report.
            userOtherParams.put("用户ID", user.getId());
            userOtherParams.put("用户名", user.getUsername());
            userOtherParams.put("用户昵称", user.getNickName());
            // VIP state comes from UserManager rather than from the User passed in.
            userOtherParams.put("会员用户", UserManager.getInstance().isVip() ? "是" : "不是");
            userOtherParams.put("用户登录方式", translateLoginType(user.getLoginType()));
            // Sent only when every put succeeded, because a JSONException skips the upload
            // entirely.
            IMChatManager.getInstance().setUserOtherParams("", userOtherParams, false, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转义用户的登录方式
     *
     * @param loginType 登录类型，1 账号登录 2 微信登录 3 QQ登录 4 华为账号登录 5 手机号登录 6 验证码登录
     * @return 登录方式名称
     */
    private String translateLoginType(String loginType) {
        // loginType must be non-null, because a switch on a null String throws
        // NullPointerException. Any code not listed, such as "7", maps to the unknown label.
        switch (loginType) {
            case "1":
                return "账号登录";
            case "2":
                return "微信登录";
            case "3":
                return "QQ登录";
            case "4":
                return "华为账号登录";
            case "5":
                return "手机号登录";
            case "6":
                return "验证码登录";
            default:
                return "未知";
        }
    }

    //获取聊天窗口未读消息
    public void getUnReadCount(IMChatManager.HttpUnReadListen httpUnReadListen) {
        // Returns without ever calling the listener when nobody is logged in.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        String companyId = "YOUR_KF_ACCESS_ID";
        String loginType = user.getLoginType();
        String userId = "";
        // An account login with username "abc" reports "abc", while every other login type reports
        // the nickname.
        if ("1".equals(loginType)) {
            userId = user.getUsername();
        } else {
            userId = user.getNickName();
        }
        IMChatManager.getInstance().getMsgUnReadCountFromService(companyId, userId, user.getId(), httpUnReadListen);
    }

    public void startChat() {
        User user = UserManager.getInstance().getUser();
        reportUserInfo(user);
        String companyId = "YOUR_KF_ACCESS_ID";
        String loginType = user.getLoginType();
        String userId = "";
        if ("1".equals(loginType)) {
            userId = user.getUsername();
        } else {
            userId = user.getNickName();
        }
        // The user's id goes as the third argument, as it does in getUnReadCount, so both calls
        // identify the same user.
        kfStartHelper.initSdkChat(companyId, userId, user.getId());
    }
}
