package com.ixtalio.traight.scale.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.ViewIds;
import com.ixtalio.traight.scale.activity.CorrectActivity;
import com.ixtalio.traight.scale.activity.CycleRulerActivity;
import com.ixtalio.traight.scale.activity.GradienterActivity;
import com.ixtalio.traight.scale.activity.RulerActivity;
import com.ixtalio.traight.scale.ad.AdFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HomeFragment extends AdFragment implements View.OnClickListener {
    private View clickedView;
    private HashMap viewCache;

    public static final View getClickedView(HomeFragment fragment) {
        return fragment.clickedView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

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
        super.onAdFinished();
        ((QMUITopBarLayout)getCachedView(ViewIds.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                View clickedView = HomeFragment.getClickedView(HomeFragment.this);
                if (Intrinsics.areEqual(clickedView, (QMUIAlphaImageButton)HomeFragment.this.getCachedView(ViewIds.firstEntry))) {
                    HomeFragment fragment = HomeFragment.this;
                    Pair[] params = new Pair[0];
                    FragmentActivity requireActivity = fragment.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity, RulerActivity.class, params);
                } else if (Intrinsics.areEqual(clickedView, (QMUIAlphaImageButton)HomeFragment.this.getCachedView(ViewIds.secondEntry))) {
                    HomeFragment fragment = HomeFragment.this;
                    Pair[] params = new Pair[0];
                    FragmentActivity requireActivity = fragment.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity, CycleRulerActivity.class, params);
                } else if (Intrinsics.areEqual(clickedView, (QMUIAlphaImageButton)HomeFragment.this.getCachedView(ViewIds.thirdEntry))) {
                    HomeFragment fragment = HomeFragment.this;
                    Pair[] params = new Pair[0];
                    FragmentActivity requireActivity = fragment.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity, GradienterActivity.class, params);
                } else if (Intrinsics.areEqual(clickedView, (QMUIAlphaImageButton)HomeFragment.this.getCachedView(ViewIds.fourthEntry))) {
                    HomeFragment fragment = HomeFragment.this;
                    Pair[] params = new Pair[0];
                    FragmentActivity requireActivity = fragment.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity, CorrectActivity.class, params);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    @Override
    public void onClick(View v) {
        clickedView = v;
        this.showAd();
    }

    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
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
