/*
 * Tests the user centre and the change-password screen against the backend, with logins done
 * through the app's password-login screen. logIn registers a user through LoginTest, switches from
 * code login to password login, fills the form and waits for it to finish. After that,
 * UserManager's singleton holds the user and every later screen reads it. The first test checks
 * the account and VIP text, makes the user VIP on the backend and reloads, then logs out and
 * deletes a second account. The second test tries a wrong old password and then the right one.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtalio.traight.scale.account.Digest;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.loginAndVip.ui.ChangePasswordActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.LoginCodeActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.LoginPasswordActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.UserActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.VipCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import static com.ixtalio.traight.scale.LoginTest.canLogin;
import static com.ixtalio.traight.scale.LoginTest.click;
import static com.ixtalio.traight.scale.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the user centre (account and VIP info, log out, delete account) and change password. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /** Logs a registered password user in through the app's own password login screen. */
    private static String logIn(String password) throws IOException {
        // registerUser returns the new account's name, which the tests use for screen text and
        // later logins.
        String name = LoginTest.registerUser(password);
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        click(code, R.id.login_turn_password);
        LoginPasswordActivity login = LoginTest.openForResult(code, LoginPasswordActivity.class);
        type(login, R.id.login_account, name);
        type(login, R.id.login_password, password);
        click(login, R.id.login_policy);
        click(login, R.id.login);
        // The screen finishing means the login answer arrived and UserManager now holds the user.
        AppRun.idleUntil(login::isFinishing, 10000);
        return name;
    }

    /** Nothing in the app opens the user centre, so it is started by its manifest entry. */
    private static UserActivity openUserCentre() {
        return Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)).setup().get();
    }

    private static void clickDialogAction(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings and ignores case, so contentEquals keeps only views
        // whose whole text is the label.
        for (View v : found) if (label.contentEquals(((TextView) v).getText())) v.performClick();
    }

    @Test
    public void userCentreShowsAccountAndVipThenLogsOutAndDeletes() throws IOException {
        String name = logIn("pw123456");
        UserActivity user = openUserCentre();
        // The expected block is the centre's labels and values in screen order, each on its own
        // line after the user name.
        assertTrue(AppRun.screen(user), AppRun.screen(user).contains(name + "\n会员状态\n未开通会员\n会员类型\n普通用户"));

        // Continue VIP opens the VIP centre; the stand-in makes the user VIP, the app refreshes and the centre answers OK.
        click(user, R.id.continueVip);
        ShadowActivity.IntentForResult vip = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(VipCenterActivity.class.getName(), vip.intent.getComponent().getClassName());
        // setVip with "3" and 30 days changes only the backend; loadUser must run and finish
        // before isVip reflects it and before the result arrives.
        AppRun.backend().setVip(name, "3", 30);
        UserManager.getInstance().loadUser();
        AppRun.idleUntil(() -> UserManager.getInstance().isVip(), 10000);
        // RESULT_OK from the VIP centre makes the user centre redraw with the refreshed user,
        // showing the annual type and 30 days left.
        shadowOf(user).receiveResult(vip.intent, Activity.RESULT_OK, null);
        assertTrue(AppRun.screen(user), AppRun.screen(user).contains("已开通会员\n会员类型\n年度会员\n剩余天数\n30"));

        click(user, R.id.loginOut);
        // Logging out finishes the screen and clears the login in UserManager.
        assertTrue(user.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());

        logIn("pw123456x");
        UserActivity again = openUserCentre();
        String second = UserManager.getInstance().getUser().getUsername();
        click(again, R.id.delAccount);
        // The confirm dialog's button is found by its label text.
        clickDialogAction(ShadowDialog.getLatestDialog(), "注销");
        AppRun.idleUntil(again::isFinishing, 10000);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().getUser());
        // canLogin asks the backend, so a false result shows the account itself is gone, not just
        // the local user.
        assertFalse(canLogin(second, "pw123456x"));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNewOneLogsIn() throws IOException {
        String name = logIn("old-pass");
        UserActivity user = openUserCentre();
        click(user, R.id.changePassword);
        Intent next = shadowOf(user).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        type(change, R.id.old_password, "not-it");
        type(change, R.id.new_password, "new-pass");
        click(change, R.id.change_password_submit);
        // A wrong old password keeps the screen open with the error shown, so the same activity
        // takes the second try.
        AppRun.idleUntil(() -> AppRun.screen(change).contains("原密码错误"), 10000);

        // Only the old-password field is retyped; the new password typed earlier stays in place.
        type(change, R.id.old_password, "old-pass");
        click(change, R.id.change_password_submit);
        AppRun.idleUntil(change::isFinishing, 10000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(canLogin(name, "new-pass"));
        assertFalse(canLogin(name, "old-pass"));
        // The stored user's password field holds the MD5 digest of the new password.
        assertEquals(Digest.md5("new-pass"), UserManager.getInstance().getUser().getPassword());
    }
}
