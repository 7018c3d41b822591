/*
 * Settings tab with three buttons. The feedback entry opens FeedbackActivity directly, and the two
 * privacy entries call PrivacyActivity.start with 0 or 1. There is no ad gating here. Listeners
 * are wired once in onFirstShow, and looked-up views are kept in a map that is emptied when the
 * view is destroyed.
 */
package com.ixtalio.traight.scale.fragment;

import android.content.Intent;
import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.ViewIds;
import com.ixtalio.traight.scale.activity.FeedbackActivity;
import com.ixtalio.traight.scale.activity.PrivacyActivity;
import com.ixtalio.traight.scale.base.BaseFragment;

import java.util.HashMap;

public final class SettingFragment extends BaseFragment {
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onFirstShow() {
        // BaseFragment calls this only for the first view this instance creates, so the listeners
        // are attached that one time.
        super.onFirstShow();
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.feedbackEntry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(requireActivity(), FeedbackActivity.class));

            }
        });
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.firstPrivacyEntry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The context is read at click time through getContext rather than BaseFragment's
                // mContext. The two entries differ only in the int, 0 here and 1 below.
                PrivacyActivity.start(SettingFragment.this.getContext(), 0);
            }
        });
        ((QMUIAlphaImageButton)this.getCachedView(ViewIds.secondPrivacyEntry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PrivacyActivity.start(SettingFragment.this.getContext(), 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views with the view they came from, so a recreated view is searched
        // afresh.
        this.clearCache();
    }

    public void clearCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * The first call for an id, such as feedbackEntry, finds it through getView and stores it;
     * later calls return the stored view without searching. It returns null and caches nothing
     * when the fragment has no view. It returns a cached null when the id is missing from the
     * layout.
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
