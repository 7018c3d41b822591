// Stand-in for QMUI arch's QMUIFragment (com.qmuiteam:arch, not served): an androidx Fragment whose
// view comes from the subclass's onCreateView() and that reports onViewCreated(rootView). As in QMUI, the
// root view is made once and kept: a fragment whose view is destroyed and made again (a page leaving and
// coming back in a ViewPager) gets the same view back.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
    private View cacheRootView;

    protected abstract View onCreateView();

    protected void onViewCreated(@NonNull View rootView) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (cacheRootView == null) {
            cacheRootView = onCreateView();
        } else if (cacheRootView.getParent() != null) {
            ((ViewGroup) cacheRootView.getParent()).removeView(cacheRootView);
        }
        return cacheRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
