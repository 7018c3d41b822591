/*
 * Checks that OnlineServerActivity passes the logged-in user to IMChatManager with a JSON object
 * of extra fields. It also checks that it shows its not-available tip, that its top bar's back
 * button finishes it, and that with nobody logged in it asks the user to log in instead.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;

import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel;
import com.ixtalio.traight.scale.loginAndVip.model.User;
import com.ixtalio.traight.scale.tinet.ui.OnlineServerActivity;
import com.moor.imkf.IMChatManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: online customer service through KfChatManager and the 7moor stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServerTest {

    @Test
    public void opensTheChatForTheLoggedInUserAndBackLeaves() throws Exception {
        AppRun.backend();
        // Registering returns the user object, which is put into UserManager as a login would be;
        // nickName is sent so the extra fields carry it.
        ApiModel reply = RxHttp.postForm("api/doRegisterOnNew").add("appid", "YOUR_APP_ID").add("username", "kfuser")
                .add("pwd", "123456").add("nickName", "客服用户").add("loginType", "1").asClass(ApiModel.class).blockingFirst();
        User user = reply.getObj();
        UserManager.getInstance().setUser(user);

        Activity activity = Robolectric.buildActivity(OnlineServerActivity.class).setup().get();
        IMChatManager chat = IMChatManager.getInstance();
        assertEquals("kfuser", chat.startedUserName);
        assertEquals(user.getId(), chat.startedUserId);
        // The activity fills these fields while it is being created, so they can be read right
        // after setup.
        JSONObject info = chat.userOtherParams;
        assertEquals(user.getId(), info.getString("用户ID"));
        assertEquals("客服用户", info.getString("用户昵称"));
        assertEquals("账号登录", info.getString("用户登录方式"));
        // The account has no VIP, so the member field holds the "not" value.
        assertEquals("不是", info.getString("会员用户"));
        assertEquals("示例科技", info.getString("公司"));
        // The not-available tip appears later, so the test waits for it up to 5 s; the title stays
        // on screen beside it.
        AppRun.idleUntil(() -> AppRun.screen(activity).contains("在线客服暂不可用"), 5000);
        assertTrue(AppRun.screen(activity).contains("在线客服"));

        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNobodyLoggedInAsksToLogIn() {
        // With no user, the prompt is on screen right after setup, with no wait needed.
        UserManager.getInstance().logout();
        Activity activity = Robolectric.buildActivity(OnlineServerActivity.class).setup().get();
        assertTrue(AppRun.screen(activity).contains("请先登录后再联系在线客服"));
    }
}
