/*
 * Connects SpeedTestActivity to its layout by finding each view by id, casting it and assigning it
 * to the activity's bound field, and it routes start-button clicks to the activity's onClick
 * through a listener that filters rapid repeat clicks. Any required id missing from the layout
 * makes the lookup throw. unbind does nothing, so the fields and the listener stay in place.
 */
package com.ixtalio.traight.scale.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixtalio.traight.scale.R;

public class SpeedTestActivity_ViewBinding implements Unbinder {
  public SpeedTestActivity_ViewBinding(SpeedTestActivity target, View view) {
    target.topBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.curSpeed = Utils.findRequiredViewAsType(view, R.id.cur_speed, "field 'curSpeed'", TextView.class);
    target.index = Utils.findRequiredViewAsType(view, R.id.index, "field 'index'", ImageView.class);
    View view2;
    // The start button is looked up once, and that one view serves both the field and the click
    // wiring.
    view2 = Utils.findRequiredView(view, R.id.start_btn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view2, R.id.start_btn, "field 'startBtn'", QMUIAlphaTextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(view, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
    target.minSpeedTv = Utils.findRequiredViewAsType(view, R.id.min_speed, "field 'minSpeedTv'", TextView.class);
    target.maxSpeedTv = Utils.findRequiredViewAsType(view, R.id.max_speed, "field 'maxSpeedTv'", TextView.class);
    target.averageSpeedTv = Utils.findRequiredViewAsType(view, R.id.average_speed, "field 'averageSpeedTv'", TextView.class);
  }

  /**
   * Nothing is cleared, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
