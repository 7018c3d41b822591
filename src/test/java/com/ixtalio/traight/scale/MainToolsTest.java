/*
 * Exercises the main screen's eight tool buttons through the VIP gate, the VIP status refresh with
 * its dialogs, and the version check, against AppRun's backend. startMain goes through
 * LauncherActivity to MainActivity. buttons gathers the tool buttons from the two tool fragments
 * in the order of TOOLS. tap clicks a button and returns the class of the activity it started.
 * Accounts are registered and logged in through RxHttp directly, and the result is put into the
 * UserManager singleton, whose state the gate reads. Both UserManager and FuncSwitchUtils' dialog
 * flag are reset before each test, because their state outlives a single test.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtalio.traight.scale.account.Digest;
import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.activity.CompassActivity;
import com.ixtalio.traight.scale.activity.CorrectActivity;
import com.ixtalio.traight.scale.activity.CycleRulerActivity;
import com.ixtalio.traight.scale.activity.DecibelActivity;
import com.ixtalio.traight.scale.activity.DeviceInfoActivity;
import com.ixtalio.traight.scale.activity.GradienterActivity;
import com.ixtalio.traight.scale.activity.LauncherActivity;
import com.ixtalio.traight.scale.activity.MainActivity;
import com.ixtalio.traight.scale.activity.RulerActivity;
import com.ixtalio.traight.scale.activity.SpeedTestActivity;
import com.ixtalio.traight.scale.ad.AdConfig;
import com.ixtalio.traight.scale.fragment.DeviceToolsFragment;
import com.ixtalio.traight.scale.fragment.MeasureToolsFragment;
import com.ixtalio.traight.scale.loginAndVip.model.ApiModel;
import com.ixtalio.traight.scale.loginAndVip.ui.LoginIndexActivity;
import com.ixtalio.traight.scale.loginAndVip.ui.VipCenterActivity;
import com.ixtalio.traight.scale.util.CheckVersionUtils;
import com.ixtalio.traight.scale.util.FuncSwitchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4 and 14: the main screen's tools through the gate, the VIP status refresh and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainToolsTest {
    /**
     * Index i here must match index i of buttons(): five measure tools, then three device tools.
     */
    private static final Class<?>[] TOOLS = {RulerActivity.class, CycleRulerActivity.class, CorrectActivity.class,
            GradienterActivity.class, CompassActivity.class, DecibelActivity.class, SpeedTestActivity.class, DeviceInfoActivity.class};

    /**
     * Set by startMain; tap, fragment and clickDialogButton all read the screen through it, so
     * startMain must run first.
     */
    private MainActivity main;

    @Before
    public void nobodyLoggedIn() {
        AppRun.backend();
        UserManager.getInstance().logout();
        // as in a fresh process: no dialog of an earlier test counts as showing
        FuncSwitchUtils.setDialogShowing(false);
    }

    /** Each tap asks the backend for the VIP status: let those replies land before the next step, and in this test. */
    @After
    public void repliesArrive() {
        // The condition ignores app state; it only becomes true after two seconds of wall time,
        // and the main looper keeps being idled meanwhile, under a 5 s bound.
        long end = System.currentTimeMillis() + 2000;
        AppRun.idleUntil(() -> System.currentTimeMillis() > end, 5000);
    }

    @Test
    public void toolsOpenThroughTheGate() {
        startMain();
        View[] buttons = buttons();
        // Logged out, each button opens its tool on the first tap, and on the second tap the same
        // button opens the login index instead.
        for (int i = 0; i < buttons.length; i++) assertEquals(TOOLS[i].getName(), tap(buttons[i]));
        for (View button : buttons) assertEquals(LoginIndexActivity.class.getName(), tap(button));
        repliesArrive();

        String name = logIn();
        // Logged in but without VIP, every button leads to the VIP centre.
        for (View button : buttons) assertEquals(VipCenterActivity.class.getName(), tap(button));
        repliesArrive();

        // VIP only from the stand-in's record, picked up by the app's own refresh (its result dialog shows).
        AppRun.backend.setVip(name, "0", 0);
        FuncSwitchUtils.requestVipStatus();
        AppRun.idleUntil(() -> UserManager.getInstance().isVip(), 10000);
        clickDialogButton(App.getInstance().getString(R.string.text_vip_result_tips));
        // With VIP active, all eight tools open again in TOOLS order.
        for (int i = 0; i < buttons.length; i++) assertEquals(TOOLS[i].getName(), tap(buttons[i]));
    }

    @Test
    public void vipRefreshShowsTheExpiryDialog() {
        startMain();
        String name = register();
        // The account has VIP on the backend before it logs in, and after the replies land the
        // local state must agree.
        AppRun.backend.setVip(name, "1", 30);
        logIn(name);
        repliesArrive();
        assertTrue(UserManager.getInstance().isVip());

        // Only the backend record changes here. The tap still opens the ruler because local state
        // says VIP, and the refresh that the tap triggers brings up the expiry dialog.
        AppRun.backend.setVip(name, "1", 0);
        assertEquals(RulerActivity.class.getName(), tap(buttons()[0]));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        clickDialogButton("您的会员已失效，请重新开通");
        // The dialog's positive button sends the user to the VIP centre, and the local VIP flag is
        // cleared by then.
        assertEquals(VipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void versionCheckShowsTheUpdateOnlyWhenTheBackendVersionIsNewer() throws Exception {
        startMain();
        assertEquals("948000001", AdConfig.getBannerCodeId());
        // An AtomicInteger carries the callback's value out of the lambda; 0 means the callback
        // has not run yet.
        AtomicInteger code = new AtomicInteger();
        CheckVersionUtils.INSTANCE.checkAppVersion(c -> {
            code.set(c);
            return kotlin.Unit.INSTANCE;
        });
        AppRun.idleUntil(() -> code.get() != 0, 10000);
        // With the backend's default data, the check hands back 201 and shows no update dialog.
        assertEquals(201, code.get());
        assertNull(ShadowDialog.getLatestDialog());

        // The same stand-in, on the same port, answering from a data file with version 187.
        File data = File.createTempFile("backend-data", ".json");
        Files.write(data.toPath(), new String(Files.readAllBytes(new File("stubs/backend/backend-data.json").toPath()),
                StandardCharsets.UTF_8).replace("\"versionCode\": 186", "\"versionCode\": 187").getBytes(StandardCharsets.UTF_8));
        // The port is kept because the app's base URL points at it, so the restarted server must
        // listen on the same one.
        int port = AppRun.backend.port();
        AppRun.backend.stop();
        // The property is set before start, so the new server reads the temporary copy.
        System.setProperty("traight.backendData", data.getPath());
        try {
            AppRun.backend = BackendServer.start(port);
            startMain();
            AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
            assertTrue(AppRun.screen(main), AppRun.screen(main).contains("更新版本：1.8.6"));
        } finally {
            AppRun.backend.stop();
            System.clearProperty("traight.backendData");
            AppRun.backend = BackendServer.start(port);
        }
    }

    /** The launcher, then main by the intent the launcher sends. */
    private void startMain() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Main is built from the exact intent the launcher started, once the launcher has started
        // it.
        AppRun.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // One second of idling lets startup work posted by main run before the test goes on.
        AppRun.idleUntil(() -> true, 1000);
    }

    private View[] buttons() {
        View measure = fragment(MeasureToolsFragment.class).requireView();
        View device = fragment(DeviceToolsFragment.class).requireView();
        return new View[]{measure.findViewById(R.id.ib_btn1), measure.findViewById(R.id.ib_btn2), measure.findViewById(R.id.ib_btn3),
                measure.findViewById(R.id.ib_btn4), measure.findViewById(R.id.ib_btn5),
                device.findViewById(R.id.ib_btn1), device.findViewById(R.id.ib_btn2), device.findViewById(R.id.ib_btn3)};
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // The first fragment of the given type wins; if none is attached, the AssertionError names
        // the missing class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getName());
    }

    /** Taps the button and answers the class of the screen it opens. */
    private String tap(View button) {
        button.performClick();
        // Peeking waits without consuming the intent. The next line then takes it, so the
        // following tap never sees a stale intent.
        AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private void clickDialogButton(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is checked against the whole screen before the positive button of the latest
        // dialog is clicked.
        assertTrue(AppRun.screen(main), AppRun.screen(main).contains(message));
        dialog.findViewById(R.id.tvPositive).performClick();
        AppRun.idleUntil(() -> true, 1000);
    }

    private static String register() {
        String name = "u" + System.nanoTime();
        // blockingFirst waits for the reply; the reply itself is not checked here.
        RxHttp.postForm("api/doRegisterOnNew").add("appid", "YOUR_APP_ID").add("username", name)
                .add("pwd", Digest.md5("secret1")).add("loginType", "1").asClass(ApiModel.class).blockingFirst();
        return name;
    }

    private static String logIn() {
        return logIn(register());
    }

    /** What a password login stores on success (the login screens themselves are job 10's). */
    private static String logIn(String name) {
        ApiModel answer = RxHttp.postForm("api/doLoginOnNew").add("appid", "YOUR_APP_ID").add("username", name)
                .add("pwd", Digest.md5("secret1")).add("loginType", "1").asClass(ApiModel.class).blockingFirst();
        // The login must answer 200; the returned user is then put into UserManager directly,
        // which is all the gate reads.
        assertEquals(200, answer.getCode());
        UserManager.getInstance().setUser(answer.getObj());
        return name;
    }
}
