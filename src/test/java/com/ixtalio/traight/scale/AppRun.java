/*
 * Holds one shared backend for the tests, starts the app the way a launcher would, lets the main
 * looper advance while real background threads run, and turns the screen into plain text.
 * startLauncher calls backend() first, so the system properties exist before any activity is
 * created. Tests then wait with idleUntil and assert against the string built by screen.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in, the launcher start, waiting on the main looper, and what the screen shows. */
public final class AppRun {
    public static BackendServer backend;

    private AppRun() {
    }

    /** Starts the backend stand-in once per JVM and points the app's URL settings at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            // The synchronized method and the null check mean repeated or concurrent calls share
            // one server, and the properties are set only on that first start.
            backend = BackendServer.start(0);
            System.setProperty("traight.baseUrl", backend.baseUrl());
            System.setProperty("traight.speedTestUrl", backend.baseUrl() + "speedtest.bin");
        }
        return backend;
    }

    /** Starts the activity of the manifest's launcher intent, as Android does. */
    public static Activity startLauncher() {
        backend();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only activities of this package that answer MAIN with LAUNCHER are found; the first
        // match is used, and an empty list makes get(0) throw.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        try {
            Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            // setClassName makes the intent explicit for the resolved class, and setup() drives
            // the activity from creation to resumed; the idle call then runs tasks posted on the
            // main looper during startup.
            Activity activity = Robolectric.buildActivity(cls, main.setClassName(found.get(0).activityInfo.packageName, cls.getName())).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            SplashShadow.exitSplash(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            // Rewrapping the checked exception lets callers fail the test without declaring it.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock 100 ms a step, until the condition holds (background work, such as HTTP, goes on meanwhile). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is wall-clock time while each step advances only the looper's clock, so
        // with a 5000 ms timeout the looper clock can move far more than 5 s; the condition is
        // checked at least once even with a zero timeout.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The short real sleep gives background threads time to post their results before
                // the next idle step.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts shown by the activity's window and its showing dialogs, one per line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        texts(activity.getWindow().getDecorView(), out);
        // getShownDialogs also lists dialogs shown earlier, so isShowing keeps only those still on
        // screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("[dialog]\n");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // An INVISIBLE or GONE view hides its whole subtree; empty texts are skipped so no blank
        // lines appear, and buttons count because they are TextViews.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
