/*
 * Drives the app's login screens under Robolectric against the backend that AppRun provides. It
 * covers the policy-box guard, the tip each outside login way ends in, code login and password
 * login. Each test starts logged out and reaches the login index through BannerAdManager's gate
 * with openLoginIndex. It then follows each screen's startActivityForResult with openForResult, so
 * every screen is built from the intent the previous one sent. The type, click and assertShows
 * helpers work on view ids and on the text AppRun.screen reports. The post, registerUser and
 * canLogin helpers reach the backend over plain HTTP to prepare or check accounts without going
 * through the app.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixtalio.traight.scale.account.Digest;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.ad.BannerAdManager;
import com.ixtalio.traight.scale.loginAndVip.ui.LoginCodeActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.LoginIndexActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.LoginPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: login index (its three outside ways), code login and password login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The tip every login screen shows while its policy box is unchecked; each test first hits it,
     * then checks the box.
     */
    static final String AGREE = "请阅读并同意隐私政策和用户协议";

    @Before
    public void loggedOut() {
        // The backend is obtained before logging out, so every test has it in place. The logout
        // makes the gate in openLoginIndex send the user to the login index.
        AppRun.backend();
        UserManager.getInstance().logout();
    }

    /** Posts a form straight to the backend stand-in; returns the reply's body. */
    static String post(String path, String form) throws IOException {
        // The path is joined to baseUrl with no separator added. Setting doOutput makes
        // HttpURLConnection send the request as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The form is written as given, without URL encoding, so its values must hold only
        // characters that are safe in a form body.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request and waits for the reply. With
        // HttpURLConnection, an HTTP error status makes this throw an IOException instead of
        // returning a body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A password user (no screen of the app registers one). */
    static String registerUser(String password) throws IOException {
        // System.nanoTime makes each call's name new, so repeated runs never collide with an
        // account registered earlier. The password goes out as Digest.md5, as in canLogin, and the
        // reply is not checked.
        String name = "u" + System.nanoTime();
        post("api/doRegisterOnNew", "appid=YOUR_APP_ID&loginType=1&username=" + name + "&pwd=" + Digest.md5(password));
        return name;
    }

    static boolean canLogin(String name, String password) throws IOException {
        // Success is judged only by the raw body containing "code":200, without parsing the JSON.
        return post("api/doLoginOnNew", "username=" + name + "&pwd=" + Digest.md5(password)).contains("\"code\":200");
    }

    /** The screen (with its tips) shows the text; then the tips close. */
    static void assertShows(Activity activity, String text) {
        // The whole screen text is the assertion message, so a failure shows what was actually
        // displayed.
        String screen = AppRun.screen(activity);
        assertTrue(screen, screen.contains(text));
        // Without advancing the clock, a tip from one step would still be on screen and could
        // satisfy the next assertShows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The login index as the tool gate opens it for a user who is not logged in. */
    static LoginIndexActivity openLoginIndex() {
        // A bare host activity is enough for the gate; with nobody logged in, gateAdAccess starts
        // the login index, and that recorded intent is what gets built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdManager.getInstance().gateAdAccess(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LoginIndexActivity.class, intent).setup().get();
    }

    static <T extends Activity> T openForResult(Activity from, Class<T> cls) {
        // The call consumes the next recorded startActivityForResult and fails if it targets
        // another class. It builds the new screen from the same intent, so any extras carry over.
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next.intent).setup().get();
    }

    @Test
    public void loginIndexChecksTheBoxThenEachOutsideWayEndsInItsTip() {
        LoginIndexActivity index = openLoginIndex();
        // With the box unchecked, all three ways stop at the same AGREE tip before any login is
        // attempted.
        for (int way : new int[]{R.id.login_wechat, R.id.login_huawei, R.id.login_mobile}) {
            click(index, way);
            assertShows(index, AGREE);
        }
        // Once the box is checked, the WeChat way goes further and ends in the login-failure tip.
        click(index, R.id.login_policy);
        click(index, R.id.login_wechat);
        assertShows(index, "登录失败");

        // Huawei: silent sign-in fails, the sign-in intent goes out and its answer is a failure.
        click(index, R.id.login_huawei);
        // Idling lets the silent sign-in fail and start the sign-in intent, which is then read
        // back as a result request.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult signIn = shadowOf(index).getNextStartedActivityForResult();
        assertEquals("com.huawei.hms.account.SIGN_IN", signIn.intent.getAction());
        // A cancelled result with an empty intent is the failing answer that leads to the tip
        // needing user authorisation.
        shadowOf(index).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertShows(index, "华为账号登录失败\n需要用户授权");

        // One-click: the pre-fetch fails as with no SIM card.
        click(index, R.id.login_mobile);
        assertShows(index, "未检测到SIM卡");

        click(index, R.id.login_other);
        // The other-login entry must open code login for a result; no further step is taken here.
        openForResult(index, LoginCodeActivity.class);
    }

    @Test
    public void codeLoginLogsInAndLeadsToPasswordLogin() {
        LoginIndexActivity index = openLoginIndex();
        click(index, R.id.login_other);
        LoginCodeActivity code = openForResult(index, LoginCodeActivity.class);
        // The number is "139" plus the first 8 digits of nanoTime, 11 digits in all; for example,
        // nanoTime 123456789012345 gives 13912345678.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        type(code, R.id.login_phone, phone);
        click(code, R.id.login_send_code);
        // Both conditions are needed: the backend must have recorded a code for this phone, and
        // the screen must show the code-sent tip, within 10 s.
        AppRun.idleUntil(() -> AppRun.backend().sentCode(phone) != null && AppRun.screen(code).contains("验证码已发送"), 10000);
        // The code is read back from the backend, so the test never depends on any fixed code.
        type(code, R.id.login_code, AppRun.backend().sentCode(phone));
        click(code, R.id.login);
        // Phone and code are filled but the policy box is not, so login stops at the AGREE tip.
        assertShows(code, AGREE);

        click(code, R.id.login_policy_agree);
        click(code, R.id.login);
        // A successful login finishes the screen with RESULT_OK, a toast and the user stored in
        // UserManager.
        AppRun.idleUntil(code::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserManager.getInstance().getUser().getUsername());
        // Handing that result to the index must finish the index too, so the user returns past
        // both screens.
        shadowOf(index).receiveResult(code.getIntent(), Activity.RESULT_OK, null);
        assertTrue(index.isFinishing());

        // The finished code screen still takes the click and starts password login for a result.
        click(code, R.id.login_turn_password);
        openForResult(code, LoginPasswordActivity.class);
    }

    @Test
    public void passwordLoginChecksItsFieldsThenTheServer() throws IOException {
        // The account exists only on the backend, with password secret1.
        String name = registerUser("secret1");
        LoginIndexActivity index = openLoginIndex();
        click(index, R.id.login_other);
        LoginCodeActivity code = openForResult(index, LoginCodeActivity.class);
        click(code, R.id.login_turn_password);
        LoginPasswordActivity login = openForResult(code, LoginPasswordActivity.class);
        // The checks run in order: empty account, then empty password, and only then the policy
        // box. That is why a wrong password still gets the AGREE tip first.
        click(login, R.id.login);
        assertShows(login, "请输入账号");
        type(login, R.id.login_account, name);
        click(login, R.id.login);
        assertShows(login, "请输入密码");
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login);
        assertShows(login, AGREE);

        click(login, R.id.login_policy);
        click(login, R.id.login);
        // The wrong password reaches the server, whose reply is shown as the
        // wrong-account-or-password tip, and nobody is logged in.
        AppRun.idleUntil(() -> AppRun.screen(login).contains("账号或密码错误"), 10000);
        assertFalse(UserManager.getInstance().isLoggedIn());

        // The screen stays open after the failure, so retyping the right password and clicking
        // again succeeds on the same activity.
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login);
        AppRun.idleUntil(login::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name, UserManager.getInstance().getUser().getUsername());
    }
}
