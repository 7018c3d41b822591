package com.ixtalio.traight.scale.tinet.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixtalio.traight.scale.R;

public class OnlineServerActivity_ViewBinding implements Unbinder {
    public OnlineServerActivity_ViewBinding(OnlineServerActivity target, View source) {

        // Throws if the layout has no R.id.topBar or it is not a QMUITopBarLayout, so topBar is
        // never null afterwards.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        // The binding keeps no reference to the target, so there is nothing to release.
    }

}
