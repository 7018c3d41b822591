/*
 * Replaces Activity.getSplashScreen on API 31 and later with a RoboSplashScreen that stores, in a
 * static field, the exit listener the app registers. A test then calls exitSplash to deliver the
 * exit callback as the system would. The field is shared by all activities, so only the latest
 * registration is kept.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboSplashScreen;
import org.robolectric.shadows.ShadowActivity;

/** Robolectric has no system splash screen: this keeps the app's exit listener so a run can hand the splash over as Android does. */
@Implements(Activity.class)
public class SplashShadow extends ShadowActivity {
    /**
     * Static so the static exitSplash can reach it; it is cleared on each exit, so one
     * registration fires at most once.
     */
    private static SplashScreen.OnExitAnimationListener exitListener;

    @Implementation(minSdk = 31)
    @Override
    protected Object getSplashScreen() {
        // Each call returns a new object, but all of them write the same static field.
        return new RoboSplashScreen() {
            @Override
            public void setOnExitAnimationListener(SplashScreen.OnExitAnimationListener listener) {
                exitListener = listener;
            }
        };
    }

    /** The system's splash exit: hands a splash view to the listener the app set. */
    public static void exitSplash(Activity activity) {
        SplashScreen.OnExitAnimationListener listener = exitListener;
        // Cleared before the call, so a repeated exitSplash, or one made with no registration,
        // does nothing.
        exitListener = null;
        if (listener != null) listener.onSplashScreenExit(new SplashScreenView(activity));
    }
}
