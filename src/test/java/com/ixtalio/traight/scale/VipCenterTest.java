/*
 * Tests the VIP centre with a fresh non-VIP account. logInNonVip registers directly through RxHttp
 * on the backend and stores the result in UserManager; openCentre then builds the centre and waits
 * for the goods list. The tests buy through the H5 pay page and return unpaid, switch the pay
 * method to the WeChat app through a second server, and fail the goods request to reach the retry
 * dialog. ApiUrls.BASE_URL is a static that everything shares, so every test that changes it sets
 * it back, and logOut restores it after each test.
 */
package com.ixtalio.traight.scale;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalio.traight.scale.account.ApiUrls;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.dialog.MessageDialog;
import com.ixtalio.traight.scale.dialog.PrivacyDialog2;
import com.ixtalio.traight.scale.entity.Params;
import com.ixtalio.traight.scale.entity.WebAppInterface;
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel;
import com.ixtalio.traight.scale.loginAndVip.ui.H5PayActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.VipCenterActivity;
import com.ixtalio.traight.scale.util.FuncSwitchUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendServer;
import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the VIP centre with a logged-in non-VIP user; billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    @After
    public void logOut() {
        // The URL is restored before logout, so a test that failed while pointed elsewhere does
        // not pass that URL on to the next test.
        ApiUrls.BASE_URL = AppRun.backend().baseUrl();
        UserManager.getInstance().logout();
    }

    /** Registers a user on the backend stand-in and keeps it as the login screens do. */
    private static void logInNonVip() {
        // Called for its side effect of starting the backend before the request below.
        AppRun.backend();
        // System.nanoTime() in the username gives each call a new account name.
        ApiModel model = RxHttp.postForm("api/doRegisterOnNew").add("appid", "YOUR_APP_ID")
                .add("username", "vip" + System.nanoTime()).add("pwd", "x").add("loginType", "1")
                .asClass(ApiModel.class).blockingFirst();
        // blockingFirst waits on the calling thread for the reply; its obj is the user that
        // UserManager keeps as the login.
        UserManager.getInstance().setUser(model.getObj());
    }

    /** Opens the centre by the intent the tool gate sends and waits for the goods. */
    private static VipCenterActivity openCentre() {
        logInNonVip();
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class,
                new Intent(App.getInstance(), VipCenterActivity.class)).setup().get();
        RecyclerView goods = vip.findViewById(R.id.vip_goods_list);
        // The adapter count shows the goods arrived, and the child count shows cells are laid out
        // for the getChildAt calls that follow.
        AppRun.idleUntil(() -> goods.getAdapter().getItemCount() > 0 && goods.getChildCount() > 0, 10000);
        return vip;
    }

    @Test
    public void buyingThroughH5StaysUnpaidAndShowsTheResultTips() {
        VipCenterActivity vip = openCentre();
        String screen = AppRun.screen(vip);
        // Each good shows as its name, the currency sign and the amount on separate lines.
        assertTrue(screen, screen.contains("月度会员\n¥\n18.00") && screen.contains("年度会员\n¥\n68.00"));
        RecyclerView goods = vip.findViewById(R.id.vip_goods_list);
        // The stand-in's isSelect 1 item is selected; the user picks the first.
        assertTrue(goods.getChildAt(1).findViewById(R.id.item_bg).isSelected());

        // Clicking cell 0 changes the selection away from the default item.
        goods.getChildAt(0).performClick();
        // Buy shows a PrivacyDialog2, and its open-VIP button starts the payment.
        vip.findViewById(R.id.vip_buy).performClick();
        ((PrivacyDialog2) ShadowDialog.getLatestDialog()).findViewById(R.id.tvOpenVip).performClick();

        // The pay page is started for a result, so its answer comes back through receiveResult
        // below.
        ShadowActivity.IntentForResult pay = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(H5PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        Uri url = Uri.parse(pay.intent.getStringExtra(Params.orderUrl));
        // The order URL is built on the backend's base URL, and its vipPriceId names the chosen
        // good.
        assertTrue(url.toString(), url.toString().startsWith(AppRun.backend().baseUrl() + "wxPayOnConfig/viewNewOnLoading?"));
        assertEquals("1", url.getQueryParameter("vipPriceId"));

        // The pay page hands over to WeChat (a weixin:// link); coming back, H5PayActivity answers RESULT_OK.
        ActivityController<H5PayActivity> h5 = Robolectric.buildActivity(H5PayActivity.class, pay.intent).setup();
        WebView web = h5.get().findViewById(R.id.web_view);
        // The WebView must have loaded exactly the order URL.
        assertEquals(url.toString(), shadowOf(web).getLastLoadedUrl());
        // The page asks twice for its loading dialog; the page's end hides both.
        WebAppInterface page = (WebAppInterface) shadowOf(web).getJavascriptInterface("android");
        // Two show calls followed by one page-finished event must leave no loading text on screen.
        page.showH5Loading();
        page.showH5Loading();
        shadowOf(web).getWebViewClient().onPageFinished(web, url.toString());
        assertFalse(AppRun.screen(h5.get()).contains("加载中"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("weixin://wap/pay?prepayid=1"));
        // Pause, stop and restart model the return from the other app; on restart the pay page
        // finishes, and its result code is handed to the centre by hand.
        h5.pause().stop().restart();
        assertTrue(h5.get().isFinishing());
        shadowOf(vip).receiveResult(pay.intent, shadowOf(h5.get()).getResultCode(), null);
        // With billing unpaid, the centre ends by showing a MessageDialog with the result tips,
        // and isVip stays false.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        assertTrue(AppRun.screen(vip).contains(vip.getString(R.string.text_vip_result_tips)));
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void wechatAppPayTellsWechatIsNotInstalled() throws Exception {
        VipCenterActivity vip = openCentre();
        // The switch stand-in's data with WeChat app pay (wxPayMethod 2), served by a second stand-in.
        Path file = Files.writeString(Files.createTempFile("backend-data", ".json"),
                Files.readString(Path.of("stubs/backend/backend-data.json")).replace("\"wxPayMethod\": 1", "\"wxPayMethod\": 2"));
        // The property is set only around BackendServer.start(0), where port 0 picks a free port,
        // and is cleared right after.
        System.setProperty("traight.backendData", file.toString());
        BackendServer wxSwitch = BackendServer.start(0);
        System.clearProperty("traight.backendData");
        try {
            // The switch config is fetched from the second server, then BASE_URL goes back so the
            // goods and orders still use the main backend.
            ApiUrls.BASE_URL = wxSwitch.baseUrl();
            FuncSwitchUtils.requestSwitchConfig();
            AppRun.idleUntil(() -> FuncSwitchUtils.INSTANCE.getWxPayMethod() == 2, 10000);
            ApiUrls.BASE_URL = AppRun.backend().baseUrl();

            // With app pay selected and no WeChat package present, Buy shows the not-installed
            // message.
            vip.findViewById(R.id.vip_policy_agree).performClick();
            vip.findViewById(R.id.vip_buy).performClick();
            AppRun.idleUntil(() -> AppRun.screen(vip).contains("未安装微信或微信版本过低"), 10000);
        } finally {
            // Refetches the config and waits for method 1 so later tests get H5 pay again, then
            // stops the extra server.
            FuncSwitchUtils.requestSwitchConfig();
            AppRun.idleUntil(() -> FuncSwitchUtils.INSTANCE.getWxPayMethod() == 1, 10000);
            wxSwitch.stop();
        }
    }

    @Test
    public void failedGoodsRequestShowsTheRetryDialog() {
        logInNonVip();
        // Loopback port 1 has no listener, so the goods request fails and the centre offers a
        // retry.
        ApiUrls.BASE_URL = "http://127.0.0.1:1/m/";
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 10000);
        // Restored before the retry click so the second request reaches the backend.
        ApiUrls.BASE_URL = AppRun.backend().baseUrl();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRightBtn).performClick();
        RecyclerView goods = vip.findViewById(R.id.vip_goods_list);
        // Three goods is the count the backend serves.
        AppRun.idleUntil(() -> goods.getAdapter().getItemCount() == 3, 10000);
    }

    /** A page request for the URL (the client reads only its URL). */
    private static WebResourceRequest request(String url) {
        // Every method called on the proxy returns the same parsed Uri.
        return (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
