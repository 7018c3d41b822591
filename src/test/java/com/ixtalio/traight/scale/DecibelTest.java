/*
 * Drives the decibel screen with a shadowed MediaRecorder whose maximum amplitude the test sets,
 * then checks the meter labels, the saved RecordBean row, and how the record list and last-result
 * screens render that row. feed stores the amplitude and advances the main looper one 100 ms step
 * so the screen can read it. NAME_ASCENDING puts recordSaveAndList before
 * secondStartWithNoRowsShowsTheEmptyLabels, since r sorts before s, so the empty test runs after
 * rows were saved and still expects the empty labels.
 */
package com.ixtalio.traight.scale;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.TextView;

import com.ixtalio.traight.scale.activity.DecibelActivity;
import com.ixtalio.traight.scale.activity.DecibelsInfoActivity;
import com.ixtalio.traight.scale.activity.RecordListActivity;
import com.ixtalio.traight.scale.entity.RecordBean;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the decibel meter records, shows its readings, saves the session; the history and the last result show it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the empty case runs after a saved session: each app start has its own database
@Config(shadows = DecibelTest.AmplitudeShadow.class)
public class DecibelTest {

    /** The microphone: getMaxAmplitude answers what the test feeds. */
    @Implements(MediaRecorder.class)
    public static class AmplitudeShadow extends ShadowMediaRecorder {
        /**
         * Static, so it keeps its last value across samples and across tests; each feed overwrites
         * it.
         */
        static int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    @Test
    public void recordSaveAndList() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity decibel = Robolectric.buildActivity(DecibelActivity.class, new Intent(app, DecibelActivity.class)).setup().get();
        decibel.findViewById(R.id.qtv_start).performClick();
        // Starting a session must create the recording file under the cache directory before any
        // sample is fed.
        assertTrue(new java.io.File(app.getCacheDir(), "temp/temp.amr").exists());
        assertEquals("停止测试", text(decibel, R.id.qtv_start));

        // The three readings match 20·log10(amplitude): 1000 gives 60, 100000 gives 100 and 100
        // gives 40.
        feed(decibel, 1000);     // 60 dB
        feed(decibel, 100000);   // 100 dB
        feed(decibel, 100);      // 40 dB
        // The current reading is the last one fed, while 70 is the midpoint of min 40 and max 100,
        // not the 66.7 mean of the three readings.
        assertEquals("40", text(decibel, R.id.tv_content));
        assertEquals("40 dB", text(decibel, R.id.tv_value1));
        assertEquals("100 dB", text(decibel, R.id.tv_value2));
        assertEquals("70 dB", text(decibel, R.id.tv_value3));
        // The pointer angle follows the current 40 dB reading, not the maximum.
        assertEquals(-90f, decibel.findViewById(R.id.ll_pointer).getRotation(), 0.01f);

        decibel.findViewById(R.id.qtv_start).performClick();
        assertEquals("开始测试", text(decibel, R.id.qtv_start));
        // The row may appear only after looper or background work runs, so the test polls the
        // database instead of reading it at once.
        AppRun.idleUntil(() -> !LitePal.findAll(RecordBean.class).isEmpty(), 5000);
        List<RecordBean> rows = LitePal.findAll(RecordBean.class);
        assertEquals(1, rows.size());
        RecordBean row = rows.get(0);
        assertEquals(70, row.getAverage());
        assertEquals(40, row.getMin());
        assertEquals(100, row.getMax());

        decibel.findViewById(R.id.topbar_right).performClick();
        // Robolectric records started intents without launching them, so the list screen is built
        // from the intent that the top-bar click fired.
        Activity list = Robolectric.buildActivity(RecordListActivity.class, shadowOf(decibel).getNextStartedActivity()).setup().get();
        AppRun.idleUntil(() -> AppRun.screen(list).contains("70dB"), 5000);
        String shown = AppRun.screen(list);
        // Each list row shows the value before its label and writes dB with no space, unlike the
        // meter's labels.
        assertTrue(shown, shown.contains(row.getDate() + "\n70dB\n平均值\n40dB\n最小值\n100dB\n最大值\n" + row.getTime() + "s\n时长"));

        decibel.findViewById(R.id.ll).performClick();
        Activity info = Robolectric.buildActivity(DecibelsInfoActivity.class, shadowOf(decibel).getNextStartedActivity()).setup().get();
        shown = AppRun.screen(info);
        // The last-result screen puts each label before its value, the reverse of the list rows.
        assertTrue(shown, shown.contains(row.getDate() + "\n平均值\n70dB\n最小值\n40dB\n最大值\n100dB\n测试时长\n" + row.getTime() + "s"));

        // A second session on the same screen saves its own min and max.
        decibel.findViewById(R.id.qtv_start).performClick();
        feed(decibel, 1000);     // 60 dB
        decibel.findViewById(R.id.qtv_start).performClick();
        AppRun.idleUntil(() -> LitePal.findAll(RecordBean.class).size() == 2, 5000);
        // Min and max of 60 show that the earlier session's 40 and 100 are not carried into the
        // new one.
        RecordBean second = LitePal.findAll(RecordBean.class).get(1);
        assertEquals(60, second.getMin());
        assertEquals(60, second.getMax());
    }

    @Test
    public void secondStartWithNoRowsShowsTheEmptyLabels() {
        Activity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        // Polled because the list fills its rows only after the looper has run; the info screen is
        // read straight after setup.
        AppRun.idleUntil(() -> AppRun.screen(list).contains("暂无记录"), 5000);
        Activity info = Robolectric.buildActivity(DecibelsInfoActivity.class).setup().get();
        assertTrue(AppRun.screen(info).contains("暂无记录"));
    }

    private static void feed(Activity decibel, int amplitude) {
        // The condition is already true, so idleUntil makes exactly one 100 ms looper step and
        // returns.
        AmplitudeShadow.amplitude = amplitude;
        AppRun.idleUntil(() -> true, 1000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
