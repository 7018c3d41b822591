package com.ixtalio.traight.scale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ixtalio.traight.scale.activity.LauncherActivity;
import com.ixtalio.traight.scale.activity.MainActivity;
import com.ixtalio.traight.scale.activity.PrivacyActivity;
import com.ixtalio.traight.scale.fragment.DeviceToolsFragment;
import com.ixtalio.traight.scale.fragment.MeasureToolsFragment;
import com.ixtalio.traight.scale.fragment.SettingFragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 and 2: the start from the launcher intent; also the README's start command (test "start"). */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Starts the app as Android does and prints what the screen shows. */
    @Test
    public void start() {
        Activity start = AppRun.startLauncher();
        String screen = AppRun.screen(start);
        System.out.println(screen);
        assertTrue(screen, screen.contains("《隐私政策》和《用户协议》"));
    }

    @Test
    public void agreeGoesThroughLauncherToMainAndSecondRunSkipsTheDialog() {
        Activity start = AppRun.startLauncher();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.dialog_sure_tv).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The launcher asks the backend stand-in for the ad config, the SDK stand-in serves no splash: main opens.
        Activity launcher = org.robolectric.Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        AppRun.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000);
        Intent toMain = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(3, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());
        QMUIViewPager pager = main.findViewById(R.id.pager);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof MeasureToolsFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof DeviceToolsFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof SettingFragment);
        assertNotNull(main.findViewById(R.id.ib_btn5));

        ShadowDialog.reset();
        Activity again = AppRun.startLauncher();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineFinishesAndTheLinksOpenThePolicies() {
        Activity start = AppRun.startLauncher();
        Dialog privacy = ShadowDialog.getLatestDialog();
        android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView) privacy.findViewById(R.id.tv_alert_message1)).getText();
        String plain = text.toString();
        text.getSpans(plain.indexOf("《隐私政策》"), plain.indexOf("《隐私政策》") + 1, android.text.style.ClickableSpan.class)[0].onClick(null);
        Intent policy = shadowOf(start).getNextStartedActivity();
        text.getSpans(plain.indexOf("《用户协议》"), plain.indexOf("《用户协议》") + 1, android.text.style.ClickableSpan.class)[0].onClick(null);
        Intent agreement = shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(0, policy.getIntExtra("type", -1));
        assertEquals(1, agreement.getIntExtra("type", -1));

        privacy.findViewById(R.id.dialog_cancel_tv).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
