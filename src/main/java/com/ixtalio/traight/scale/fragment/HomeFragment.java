/*
 * Home tab with four entry buttons, each opening a measuring activity after the ad flow. A click
 * stores the pressed view and calls showAd. When onAdFinished fires, either at once or after the
 * close event, a runnable posted to the top bar compares the stored view with the cached buttons
 * and starts the matching activity. Views are looked up once through getCachedView and held in a
 * map that is emptied when the view is destroyed.
 */
package com.ixtalio.traight.scale.fragment;

import android.content.Intent;
import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.ViewIds;
import com.ixtalio.traight.scale.activity.CorrectActivity;
import com.ixtalio.traight.scale.activity.CycleRulerActivity;
import com.ixtalio.traight.scale.activity.GradienterActivity;
import com.ixtalio.traight.scale.activity.RulerActivity;
import com.ixtalio.traight.scale.ad.AdFragment;

import java.util.HashMap;

public final class HomeFragment extends AdFragment implements View.OnClickListener {
    private View clickedView;
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Called once per instance after the view exists, so getCachedView can find these ids. The
     * casts require these widget types in the layout.
     */
    @Override
    protected void onFirstShow() {
        ((QMUITopBarLayout)this.getCachedView(ViewIds.topBar)).setTitle(R.string.app_name);
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.firstEntry)).setOnClickListener(this);
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.secondEntry)).setOnClickListener(this);
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.thirdEntry)).setOnClickListener(this);
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.fourthEntry)).setOnClickListener(this);
    }

    // 广告结束后按点击的按钮打开对应页面
    @Override
    protected void onAdFinished() {
        // The launch is posted to the top bar's queue, so it runs after the current callback
        // returns instead of inside it.
        super.onAdFinished();
        ((QMUITopBarLayout)getCachedView(ViewIds.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                // The comparison is by identity: clickedView is the exact button passed to
                // onClick, which is the cached instance. A view that matches none of the four
                // starts nothing.
                if (clickedView == getCachedView(ViewIds.firstEntry)) {
                    startActivity(new Intent(requireActivity(), RulerActivity.class));
                } else if (clickedView == getCachedView(ViewIds.secondEntry)) {
                    startActivity(new Intent(requireActivity(), CycleRulerActivity.class));
                } else if (clickedView == getCachedView(ViewIds.thirdEntry)) {
                    startActivity(new Intent(requireActivity(), GradienterActivity.class));
                } else if (clickedView == getCachedView(ViewIds.fourthEntry)) {
                    startActivity(new Intent(requireActivity(), CorrectActivity.class));
                }
            }
        });
    }

    /**
     * Emptying the cache here keeps it from handing back views of the destroyed hierarchy once a
     * new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    @Override
    public void onClick(View v) {
        // The view is stored before showAd because onAdFinished can run synchronously inside it
        // when ads are disabled.
        clickedView = v;
        this.showAd();
    }

    public void clearCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Creates the map lazily, then looks the id up in the current root and caches the result. It
     * returns null without caching when there is no view. A findViewById miss caches null, so that
     * id is searched again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
