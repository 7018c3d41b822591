package com.ixtalio.traight.scale;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.ixtalio.traight.scale.ad.AdBaseActivity;
import com.ixtalio.traight.scale.ad.AdConfig;
import com.ixtalio.traight.scale.ad.AdManager;
import com.ixtalio.traight.scale.ad.BannerAdHelper;
import com.ixtalio.traight.scale.adapter.MainPagerAdapter;
import com.ixtalio.traight.scale.base.BaseFragment;
import com.ixtalio.traight.scale.fragment.HomeFragment;
import com.ixtalio.traight.scale.fragment.SettingFragment;
import com.ixtalio.traight.scale.fragment.ToolsFragment;

import thirdparty.ui.util.display.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main screen with three tab pages (home, tools, settings) under a tab bar, plus a banner when ads
 * are on.
 */
public final class MainActivity extends AdBaseActivity {
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are built before the pager is set up, so the tab bar already holds its three tabs
        // when the pager is handed to it.
        setupTabs();
        setupPager();
        setupAd();
    }

    /**
     * Pages go in the order home, tools, settings. setupTabs must add its tabs in this same order,
     * and the tab bar color is chosen by page position.
     */
    private final void setupPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ToolsFragment());
        fragments.add(new SettingFragment());
        int i = ViewIds.pager;
        QMUIViewPager pager = (QMUIViewPager) _$_findCachedViewById(i);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        ((QMUIViewPager) _$_findCachedViewById(i)).setSwipeable(false);
        ((QMUITabSegment) _$_findCachedViewById(ViewIds.tabSegment)).N((QMUIViewPager) _$_findCachedViewById(i), false);
        ((QMUIViewPager) _$_findCachedViewById(i)).c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int state) {
            }

            // Position 1 gives #FC7892, position 2 gives #39B54A, and any other position,
            // including 0, gives #449AFF.
            @Override
            public void c(int position) {
                // the tab bar takes a different color for each page
                String color = position != 1 ? position != 2 ? "#449AFF" : "#39B54A" : "#FC7892";
                ((QMUITabSegment) MainActivity.this._$_findCachedViewById(ViewIds.tabSegment))
                        .setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    /**
     * One builder is reused for all three tabs. Options set before the first tab are not set
     * again; only the icons and the title change between tabs.
     */
    private final void setupTabs() {
        int i = ViewIds.tabSegment;
        com.qmuiteam.qmui.widget.tab.c builder = ((QMUITabSegment) _$_findCachedViewById(i)).H();
        builder.j(null, null);
        builder.g(1.0f);
        builder.i(DisplayUtil.dpToPx(this, 12), DisplayUtil.dpToPx(this, 12));
        builder.b(false);
        builder.k(false);
        builder.e(ContextCompat.d(this, R.mipmap.tab1_nor));
        builder.f(ContextCompat.d(this, R.mipmap.tab1_sel));
        builder.h("首页");
        com.qmuiteam.qmui.widget.tab.a homeTab = builder.a(this);
        builder.e(ContextCompat.d(this, R.mipmap.tab2_nor));
        builder.f(ContextCompat.d(this, R.mipmap.tab2_sel));
        builder.h("小工具");
        com.qmuiteam.qmui.widget.tab.a toolsTab = builder.a(this);
        builder.e(ContextCompat.d(this, R.mipmap.tab3_nor));
        builder.f(ContextCompat.d(this, R.mipmap.tab3_sel));
        builder.h("我的");
        com.qmuiteam.qmui.widget.tab.a mineTab = builder.a(this);
        ((QMUITabSegment) _$_findCachedViewById(i)).q(homeTab);
        ((QMUITabSegment) _$_findCachedViewById(i)).q(toolsTab);
        ((QMUITabSegment) _$_findCachedViewById(i)).q(mineTab);
        ((QMUITabSegment) _$_findCachedViewById(i)).B();
    }

    /**
     * Runs only when ads are not disabled in AdConfig. Otherwise there is no permission request
     * and no banner.
     */
    private final void setupAd() {
        if (!AdConfig.disabled) {
            AdManager.getInstance().requestPermissionIfNecessary(this);
            BannerAdHelper instance = BannerAdHelper.getInstance();
            instance.init(this);
            instance.setEnabled(false);
            showBanner((FrameLayout) _$_findCachedViewById(ViewIds.bannerContainer), (ViewGroup) findViewById(R.id.bannerView2));
        }
    }

    /**
     * Looks up a view once and keeps it by id. A null result is stored too but is not treated as a
     * hit, so a missing id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View newView = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), newView);
        return newView;
    }
}
