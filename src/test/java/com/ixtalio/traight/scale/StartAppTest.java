/*
 * Starts the app through AppRun.startLauncher and follows the privacy dialog's paths. start()
 * prints the screen text and renders the activity window plus the dialog into a PNG under target.
 * The agree test follows the intents from the first screen to LauncherActivity and then to
 * MainActivity with its three tabs, and checks that a second start skips the dialog. The decline
 * test clicks both clickable spans in the dialog text and then cancels. Robolectric does not
 * launch started activities, so each step builds the next activity from the intent the previous
 * one started.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 and 2: the start from the launcher intent; also the README's start command (test "start"). */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Starts the app as Android does, prints what the screen shows and draws it to target/start-screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        Activity start = AppRun.startLauncher();
        String screen = AppRun.screen(start);
        System.out.println(screen);
        View decor = start.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; drawing into it relies on the NATIVE
        // graphics mode set on this test.
        Bitmap png = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        decor.draw(canvas);
        // The dialog has its own window, so it is measured at most the activity's size, laid out,
        // and drawn on the same canvas.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
        // Shifting by half the spare width and height centres the dialog; e.g. a 1080x1920 decor
        // and a 900x600 dialog shift by (90, 660).
        canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The whole screen text is the failure message, so a missing line shows what was there
        // instead.
        assertTrue(screen, screen.contains("《隐私政策》和《用户协议》"));
    }

    @Test
    public void agreeGoesThroughLauncherToMainAndSecondRunSkipsTheDialog() {
        Activity start = AppRun.startLauncher();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Agreeing starts LauncherActivity and finishes the first screen.
        privacy.findViewById(R.id.dialog_sure_tv).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The launcher asks the backend stand-in for the ad config, the SDK stand-in serves no splash: main opens.
        Activity launcher = org.robolectric.Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        // The launcher starts its next activity asynchronously, so the test idles up to 10 s until
        // one is queued.
        AppRun.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000);
        Intent toMain = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(3, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());
        QMUIViewPager pager = main.findViewById(R.id.pager);
        // instantiateItem asks the adapter for each page, so the fragment class at positions 0, 1
        // and 2 can be checked.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof MeasureToolsFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof DeviceToolsFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof SettingFragment);
        assertNotNull(main.findViewById(R.id.ib_btn5));

        // Resetting makes getLatestDialog reflect only the second start, so a null shows the
        // agreement was remembered.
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
        // Finds the ClickableSpan covering the first character of each title and calls it
        // directly, with a null view.
        text.getSpans(plain.indexOf("《隐私政策》"), plain.indexOf("《隐私政策》") + 1, android.text.style.ClickableSpan.class)[0].onClick(null);
        Intent policy = shadowOf(start).getNextStartedActivity();
        text.getSpans(plain.indexOf("《用户协议》"), plain.indexOf("《用户协议》") + 1, android.text.style.ClickableSpan.class)[0].onClick(null);
        Intent agreement = shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        // type 0 comes from the policy link and 1 from the agreement link.
        assertEquals(0, policy.getIntExtra("type", -1));
        assertEquals(1, agreement.getIntExtra("type", -1));

        privacy.findViewById(R.id.dialog_cancel_tv).performClick();
        assertTrue(start.isFinishing());
        // Declining finishes without starting anything; the two policy intents were already taken
        // off the queue above.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
