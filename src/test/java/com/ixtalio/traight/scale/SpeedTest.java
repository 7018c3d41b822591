/*
 * Runs both speed-test screens against the backend from AppRun.backend() and checks the numbers
 * they show. open() starts that backend before building the activity so the download URL answers.
 * withClosedPort points the traight.speedTestUrl system property at a port with no listener to
 * force the failure path, and restores it afterwards. Each run ends when the button label returns
 * to its start text, which the tests wait for with AppRun.idleUntil.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ixtalio.traight.scale.activity.NetSpeedActivity;
import com.ixtalio.traight.scale.activity.SpeedTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: both speed-test screens download from the backend stand-in; a closed port shows the failure tip. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    /**
     * At least one digit, a dot and exactly two decimals, e.g. "12.34"; "0" and "12.3" do not
     * match.
     */
    private static final String MB_S = "\\d+\\.\\d\\d";

    @Test
    public void speedTestActivity() throws IOException {
        Activity speed = open(SpeedTestActivity.class);
        // The label changes to the stop text on the click itself, before any download finishes.
        speed.findViewById(R.id.start_btn).performClick();
        assertEquals("停止测速", text(speed, R.id.start_btn));
        AppRun.idleUntil(() -> text(speed, R.id.start_btn).equals("开始测速"), 15000);
        assertTrue(text(speed, R.id.cur_speed).matches(MB_S));
        // A value above zero proves that at least one sample was measured.
        assertTrue(Double.parseDouble(text(speed, R.id.cur_speed)) > 0);
        assertTrue(text(speed, R.id.min_speed).matches(MB_S));
        assertTrue(text(speed, R.id.max_speed).matches(MB_S));
        assertTrue(text(speed, R.id.average_speed).matches(MB_S));

        // Stopped at once and started again: the stopped download leaves the new run's count alone,
        // and min and max are the new run's own (its one sample).
        speed.findViewById(R.id.start_btn).performClick();
        speed.findViewById(R.id.start_btn).performClick();
        speed.findViewById(R.id.start_btn).performClick();
        // 15000 ms covers a whole run; the wait ends when the label reads the start text again.
        AppRun.idleUntil(() -> text(speed, R.id.start_btn).equals("开始测速"), 15000);
        assertEquals(text(speed, R.id.min_speed), text(speed, R.id.max_speed));

        // The failure message must appear inside the closure, while the property still names the
        // closed port.
        withClosedPort(() -> {
            speed.findViewById(R.id.start_btn).performClick();
            AppRun.idleUntil(() -> AppRun.screen(speed).contains("网络连接失败，请重试！"), 15000);
        });
        assertEquals("开始测速", text(speed, R.id.start_btn));
        // After a failure, the current and average fields read a plain "0", not the two-decimal
        // format.
        assertEquals("0", text(speed, R.id.cur_speed));
        assertEquals("0", text(speed, R.id.average_speed));
    }

    @Test
    public void netSpeedActivity() throws IOException {
        Activity speed = open(NetSpeedActivity.class);
        speed.findViewById(R.id.startButton).performClick();
        assertEquals("停止测试", text(speed, R.id.startButton));
        AppRun.idleUntil(() -> text(speed, R.id.value3Text).startsWith("平均"), 15000);
        AppRun.idleUntil(() -> text(speed, R.id.startButton).equals("开始测试"), 15000);
        // contentText goes back to "0" when the run ends, while value1Text to value3Text keep the
        // results.
        assertEquals("0", text(speed, R.id.contentText));
        assertTrue(text(speed, R.id.value1Text).matches(MB_S));
        assertTrue(Double.parseDouble(text(speed, R.id.value2Text)) > 0);
        // value3Text is the average prefix, a space, a two-decimal figure and MB/S, e.g. the
        // prefix followed by " 3.21MB/S".
        assertTrue(text(speed, R.id.value3Text).matches("平均 " + MB_S + "MB/S"));

        withClosedPort(() -> {
            speed.findViewById(R.id.startButton).performClick();
            AppRun.idleUntil(() -> AppRun.screen(speed).contains("网络连接失败，请重试！"), 15000);
        });
        assertEquals("开始测试", text(speed, R.id.startButton));
        assertEquals("0", text(speed, R.id.contentText));
    }

    private static Activity open(Class<? extends Activity> screen) {
        // Called before building so the backend is up when the activity reads its download URL.
        AppRun.backend();
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /** Runs the step with the download URL pointed at a port nothing listens on. */
    private static void withClosedPort(Runnable step) throws IOException {
        // The current URL is saved so finally can restore it even when the step's wait fails.
        String url = System.getProperty("traight.speedTestUrl");
        int port;
        // Port 0 makes the OS pick a free port; closing the socket at once leaves that port with
        // no listener, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("traight.speedTestUrl", "http://127.0.0.1:" + port + "/m/speedtest.bin");
        try {
            step.run();
        } finally {
            System.setProperty("traight.speedTestUrl", url);
        }
    }

    private static String text(Activity activity, int id) {
        // getText() returns a CharSequence; toString lets callers compare and regex-match it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
