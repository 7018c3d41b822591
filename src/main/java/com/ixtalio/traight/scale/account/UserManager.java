/*
 * Holds the logged-in user as a singleton, stored as JSON under key "user" in private
 * SharedPreferences. Every change goes through save, which writes the JSON and posts a UserEvent.
 * loadUser can also ask the server for VIP status. Depending on the reply code, it then merges the
 * VIP fields, drops VIP, or posts a refresh-error event.
 */
package com.ixtalio.traight.scale.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixtalio.traight.scale.App;
import com.ixtalio.traight.scale.entity.event.EventBusBean;
import com.ixtalio.traight.scale.entity.event.EventTagConfig;
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel;
import com.ixtalio.traight.scale.loginAndVip.model.User;
import com.ixtalio.traight.scale.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * 保存登录用户（SharedPreferences中的JSON），用户变化后发送UserEvent
 */
public class UserManager {
    public static final UserManager instance = new UserManager();

    /**
     * Built while the singleton is created, so App.getInstance() must already return the
     * application when UserManager is first touched.
     */
    private final SharedPreferences prefs = App.getInstance().getSharedPreferences("UserManager", Context.MODE_PRIVATE);
    private final Gson gson = new Gson();
    /**
     * Relies on prefs and gson being declared above it, because fields initialize in order. With
     * nothing saved, the stored string is null, Gson returns null and the user starts logged out.
     */
    private User user = gson.fromJson(prefs.getString("user", null), User.class);

    public static UserManager getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    /**
     * Passing null logs out. save then removes the key and still posts UserEvent.
     */
    public void setUser(User user) {
        this.user = user;
        save();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public String getUserId() {
        return user == null ? "" : user.getId();
    }

    public boolean isVip() {
        return user != null && user.getIsVip() == 1;
    }

    public int getVipTimes() {
        // Returns 0 when logged out or when vipTimes is empty, otherwise its int value; for
        // example "3" gives 3.
        return user == null || TextUtils.isEmpty(user.vipTimes) ? 0 : Integer.parseInt(user.vipTimes);
    }

    public String getOrderNo() {
        return user == null ? "" : user.getOrderNo();
    }

    public void loadUser() {
        loadUser(true);
    }

    /**
     * 读取保存的用户；fromServer为true且已登录时再向服务器刷新会员状态
     */
    public void loadUser(boolean fromServer) {
        // Re-reads from prefs, so any in-memory change that was not saved is dropped before the
        // server call.
        user = gson.fromJson(prefs.getString("user", null), User.class);
        if (!fromServer || user == null) {
            return;
        }
        // Runs only when logged in. Results are observed on the main thread, so updateUser and
        // downgradeVip save and post their events there.
        RxHttp.postForm("api/userIsVip")
                .add("appid", "YOUR_APP_ID")
                .add("userId", getUserId())
                .asClass(ApiModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiModel -> {
                    if (apiModel.getCode() == 200) {
                        updateUser(apiModel.getObj());
                    } else if (apiModel.getCode() == -1) {
                        // Code -1 makes the stored user non-VIP. Any other code, or a network
                        // error, leaves the user as it was and only posts the refresh-error event.
                        downgradeVip();
                    } else {
                        postRefreshError();
                    }
                }, throwable -> postRefreshError());
    }

    private void postRefreshError() {
        EventBus.getDefault().post(new EventBusBean(EventTagConfig.TAG_REFRESH_USER_ERROR));
    }

    public void logout() {
        setUser(null);
    }

    public void downgradeVip() {
        if (user == null) {
            return;
        }
        user.setIsVip(0);
        save();
    }

    /**
     * 用服务器返回的用户更新会员信息，其余字段（如密码）保持不变
     */
    public void updateUser(User newUser) {
        // Does nothing when logged out, so a server reply that arrives after logout cannot bring
        // the user back.
        if (user == null) {
            return;
        }
        // Copies only the VIP and order fields onto the current user object. newUser must be
        // non-null.
        user.setIsVip(newUser.getIsVip());
        user.setVipType(newUser.getVipType());
        user.setVipDay(newUser.getVipDay());
        user.setVipDeadline(newUser.getVipDeadline());
        user.setVipTimes(newUser.getVipTimes());
        user.setOrderNo(newUser.getOrderNo());
        save();
    }

    private void save() {
        // apply writes to disk in the background, but the user field is already updated, so
        // UserEvent subscribers that call getUser see the new value.
        prefs.edit().putString("user", user == null ? null : gson.toJson(user)).apply();
        EventBus.getDefault().post(new UserEvent());
    }
}
