package com.ixtalio.traight.scale.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.ViewIds;
import com.ixtalio.traight.scale.activity.FeedbackActivity;
import com.ixtalio.traight.scale.activity.PrivacyActivity;
import com.ixtalio.traight.scale.base.BaseFragment;

import kotlin.Pair;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SettingFragment extends BaseFragment {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.feedbackEntry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Fragment fragment = SettingFragment.this;
                Pair[] params = new Pair[0];
                FragmentActivity activity = fragment.requireActivity();
                AnkoInternals.internalStartActivity(activity, FeedbackActivity.class, params);

            }
        });
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.firstPrivacyEntry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.Companion.start(SettingFragment.this.getContext(), 0);
            }
        });
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.secondPrivacyEntry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.Companion.start(SettingFragment.this.getContext(), 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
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
