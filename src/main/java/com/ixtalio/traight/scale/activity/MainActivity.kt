/*
 * Hosts the home screen: three icon-only tabs linked to a pager of three fragments for measuring
 * tools, device tools and settings. `init` builds the tabs first and then attaches the pager. The
 * tab segment is bound without adapter titles, so it keeps the custom tabs already added. Swiping
 * is disabled, so pages change only through the tabs. After the UI is wired, `init` loads the
 * user, requests the feature-switch config and checks the app version.
 */
package com.ixtalio.traight.scale.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.account.UserManager
import com.ixtalio.traight.scale.adapter.TabPagerAdapter
import com.ixtalio.traight.scale.base.BaseFragment
import com.ixtalio.traight.scale.fragment.DeviceToolsFragment
import com.ixtalio.traight.scale.fragment.MeasureToolsFragment
import com.ixtalio.traight.scale.fragment.SettingFragment
import com.ixtalio.traight.scale.util.CheckVersionUtils
import com.ixtalio.traight.scale.util.FuncSwitchUtils

class MainActivity : AdActivityBase() {


    /**
     * One builder is shared by every tab; each call overwrites its drawables and text before
     * `build`, so settings from one tab don't carry over.
     */
    private fun createTab(builder: QMUITabBuilder, defaultDrawableRes: Int, selectDrawableRes: Int, text: String): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, defaultDrawableRes))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectDrawableRes))
        builder.setText(text)
        return builder.build(this)
    }

    private fun setupPager() {
        val fragments = ArrayList<BaseFragment>()
        fragments.add(MeasureToolsFragment())
        fragments.add(DeviceToolsFragment())
        fragments.add(SettingFragment())
        findViewById<QMUIViewPager>(R.id.pager).adapter = TabPagerAdapter(supportFragmentManager, fragments)
        // A limit of 3, the fragment count, keeps every page alive rather than recreating it when
        // the user switches tabs.
        findViewById<QMUIViewPager>(R.id.pager).offscreenPageLimit = fragments.size
        // Tab order from setupTabs must match the fragment order in fragments.
        findViewById<QMUITabSegment>(R.id.tabs).setupWithViewPager(findViewById(R.id.pager), false)
    }

    private fun setupTabs() {
        findViewById<QMUIViewPager>(R.id.pager).setSwipeable(false)
        // One size in pixels is used for both normal and selected text, so the labels don't change
        // size on selection.
        val textSize = QMUIDisplayHelper.sp2px(this, 10)
        val builder = findViewById<QMUITabSegment>(R.id.tabs).tabBuilder()
        builder.setSelectedIconScale(1f)
        builder.setTextSize(textSize, textSize)
        // Normal and selected colours; icon tinting is switched off below, so the drawables keep
        // their own colours.
        builder.setColor(Color.parseColor("#dbdbdb"), Color.parseColor("#2C5CCB"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeNormalWithTintColor(false).skinChangeSelectedWithTintColor(false)
        findViewById<QMUITabSegment>(R.id.tabs).addTab(createTab(builder, R.mipmap.comm_ic_tool, R.mipmap.comm_ic_tool_selected, ""))
        findViewById<QMUITabSegment>(R.id.tabs).addTab(createTab(builder, R.mipmap.comm_ic_global_no_sel, R.mipmap.comm_ic_global, ""))
        findViewById<QMUITabSegment>(R.id.tabs).addTab(createTab(builder, R.mipmap.ic_mine, R.mipmap.ic_mine_selected, ""))
        // Refreshes the segment after all three tabs are added.
        findViewById<QMUITabSegment>(R.id.tabs).notifyDataChanged()
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init() {
        overridePendingTransition(R.anim.zoom_enter2,R.anim.zoom_exit2)
        // `setupTabs` must run before `setupPager`, since the pager binding relies on the tabs
        // already being present.
        setupTabs()
        setupPager()
        UserManager.getInstance().loadUser()
        FuncSwitchUtils.requestSwitchConfig()
        CheckVersionUtils.checkAppVersion()
    }

}
