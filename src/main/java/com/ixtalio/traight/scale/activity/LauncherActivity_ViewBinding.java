/*
 * Binder that finds the splash container in the inflated view and assigns it to the activity's
 * field. The lookup fails with an error naming that field if the layout lacks the view, and unbind
 * does nothing.
 */
package com.ixtalio.traight.scale.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalio.traight.scale.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_bytedad_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {

    }
}
