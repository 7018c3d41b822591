/*
 * Sets up the main screen: a three-page pager of fragments driven by a bottom tab segment, plus an
 * optional banner ad. init builds the tabs, then binds the pager to the segment so each tab
 * selects the page at the same index, and then sets up the ad. Views are reached through
 * getCachedView, which memoizes findViewById results per id.
 */
package com.ixtalio.traight.scale;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.ixtalio.traight.scale.ad.AdActivityBase;
import com.ixtalio.traight.scale.ad.AdConfig;
import com.ixtalio.traight.scale.ad.AdSdkHelper;
import com.ixtalio.traight.scale.ad.BannerAdHelper;
import com.ixtalio.traight.scale.adapter.TabPagerAdapter;
import com.ixtalio.traight.scale.base.BaseFragment;
import com.ixtalio.traight.scale.fragment.HomeFragment;
import com.ixtalio.traight.scale.fragment.SettingFragment;
import com.ixtalio.traight.scale.fragment.ToolsFragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainActivity extends AdActivityBase {
    /**
     * Created on first use by getCachedView and keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are built before the pager is bound, because the binding below is told not to take
        // titles from the adapter, so the tabs added here are the ones shown.
        setupTabs();
        setupPager();
        setupAd();
    }

    private final void setupPager() {
        // The list order must match the tab order in setupTabs: index 0 home, 1 tools, 2 settings.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ToolsFragment());
        fragments.add(new SettingFragment());
        QMUIViewPager pager = (QMUIViewPager) getCachedView(ViewIds.pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through the tab segment.
        pager.setSwipeable(false);
        ((QMUITabSegment) getCachedView(ViewIds.tabSegment)).setupWithViewPager(pager, false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Worked example: position 1 gives #FC7892, position 2 gives #39B54A, and 0 or any
            // other index falls through to #449AFF. The color is set only when a page is selected.
            @Override
            public void onPageSelected(int position) {
                // the tab bar takes a different color for each page
                String color = position != 1 ? position != 2 ? "#449AFF" : "#39B54A" : "#FC7892";
                ((QMUITabSegment) MainActivity.this.getCachedView(ViewIds.tabSegment))
                        .setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    private final void setupTabs() {
        QMUITabSegment tabSegment = (QMUITabSegment) getCachedView(ViewIds.tabSegment);
        // One builder is reused for all three tabs; the shared style is set once, and only the
        // icons and text change before each build call.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, null);
        builder.setSelectedIconScale(1.0f);
        // Normal and selected text use the same 12dp size, so the text does not resize on
        // selection.
        builder.setTextSize(QMUIDisplayHelper.dp2px(this, 12), QMUIDisplayHelper.dp2px(this, 12));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeNormalWithTintColor(false).skinChangeSelectedWithTintColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("首页");
        com.qmuiteam.qmui.widget.tab.QMUITab homeTab = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("小工具");
        com.qmuiteam.qmui.widget.tab.QMUITab toolsTab = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("我的");
        com.qmuiteam.qmui.widget.tab.QMUITab mineTab = builder.build(this);
        tabSegment.addTab(homeTab);
        tabSegment.addTab(toolsTab);
        tabSegment.addTab(mineTab);
        tabSegment.notifyDataChanged();
    }

    private final void setupAd() {
        // Nothing ad-related runs when the flag is off, and the banner container is left
        // untouched.
        if (AdConfig.adEnabled) {
            AdSdkHelper.getAdManager().requestPermissionIfNecessary(this);
            BannerAdHelper instance = BannerAdHelper.getInstance();
            instance.init(this);
            instance.setEnabled(false);
            showBannerAd((FrameLayout) getCachedView(ViewIds.bannerContainer));
        }
    }

    /**
     * Calls findViewById only on the first request for an id. A null result is stored too, but a
     * stored null reads back as a miss, so the lookup repeats on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View newView = findViewById(id);
        this.viewCache.put(id, newView);
        return newView;
    }
}
