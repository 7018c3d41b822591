/*
 * Tests the MainActivity of this package: its three tabs and their background colours, and that
 * every entry of the home and tools pages opens its screen, both with ads on under adMode 2 and
 * with ads off. It also tests where the settings page's entries lead. opens clicks the four
 * ENTRIES on one fragment's view and compares each started activity with the matching screen in
 * order. fragment finds the first attached fragment of a type. The AdConfig fields are statics
 * changed by the test, so @After puts them back.
 */
package com.ixtalio.traight.scale;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtalio.traight.scale.activity.CompassActivity;
import com.ixtalio.traight.scale.activity.CorrectActivity;
import com.ixtalio.traight.scale.activity.CycleRulerActivity;
import com.ixtalio.traight.scale.activity.DecibelActivity;
import com.ixtalio.traight.scale.activity.DeviceInfoActivity;
import com.ixtalio.traight.scale.activity.FeedbackActivity;
import com.ixtalio.traight.scale.activity.GradienterActivity;
import com.ixtalio.traight.scale.activity.NetSpeedActivity;
import com.ixtalio.traight.scale.activity.PrivacyActivity;
import com.ixtalio.traight.scale.activity.RulerActivity;
import com.ixtalio.traight.scale.ad.AdConfig;
import com.ixtalio.traight.scale.fragment.HomeFragment;
import com.ixtalio.traight.scale.fragment.SettingFragment;
import com.ixtalio.traight.scale.fragment.ToolsFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the other version's main screen (root MainActivity, started by intent) and AdFragment's ad-then-open flow. */
@RunWith(RobolectricTestRunner.class)
public class OtherMainScreenTest {
    /**
     * The same four ids exist on both HomeFragment and ToolsFragment; index i pairs with
     * screens[i] in opens.
     */
    private static final int[] ENTRIES = {R.id.firstEntry, R.id.secondEntry, R.id.thirdEntry, R.id.fourthEntry};

    @After
    public void resetAds() {
        // The test changes these statics, so they are reset to ads on and mode 1 for whatever runs
        // next.
        AdConfig.adEnabled = true;
        AdConfig.adMode = 1;
    }

    @Test
    public void tabsTakeTheirColoursAndEveryEntryOpensItsScreen() {
        // The ad mode is set before the activity is built.
        AdConfig.adMode = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // The three titles are joined with no separator and compared as one string.
        assertEquals("首页小工具我的", "" + tabs.getTab(0).getText() + tabs.getTab(1).getText() + tabs.getTab(2).getText());
        String[] colours = {"#449AFF", "#FC7892", "#39B54A"};
        // The order 1, 2, 0 makes every selection a real change and ends back on home; for
        // example, page 1 must give the background #FC7892.
        for (int page : new int[]{1, 2, 0}) {
            tabs.selectTab(page);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Color.parseColor(colours[page]), ((ColorDrawable) tabs.getBackground()).getColor());
        }

        // The home page has left the pager and come back (QMUI keeps a fragment's view, listeners and all).
        // adMode 2: the ad stand-in closes at once, then the tool opens; then again with ads off.
        for (boolean ads : new boolean[]{true, false}) {
            // Both passes expect the same screens: with ads on, the ad closes at once and the tool
            // follows; with ads off, the tool opens directly.
            AdConfig.adEnabled = ads;
            opens(main, HomeFragment.class, RulerActivity.class, CycleRulerActivity.class, GradienterActivity.class, CorrectActivity.class);
            opens(main, ToolsFragment.class, DecibelActivity.class, CompassActivity.class, NetSpeedActivity.class, DeviceInfoActivity.class);
        }

        tabs.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 2 must be selected and idled first, so the settings fragment's view exists before
        // requireView.
        View setting = fragment(main, SettingFragment.class).requireView();
        setting.findViewById(R.id.feedbackEntry).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.firstPrivacyEntry).performClick();
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        setting.findViewById(R.id.secondPrivacyEntry).performClick();
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));
    }

    private static void opens(MainActivity main, Class<? extends Fragment> page, Class<?>... screens) {
        View view = fragment(main, page).requireView();
        for (int i = 0; i < ENTRIES.length; i++) {
            view.findViewById(ENTRIES[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            // A missing start compares as null against the expected name, so it fails as an
            // assertion and not with a NullPointerException.
            assertEquals(screens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        // The error names the missing fragment type by its simple name.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
