/*
 * Fills the About screen: it titles the top bar, wires its back button to the back action and
 * shows a fixed version label. It shows the customer-service contact and hours only when AppConfig
 * reports initialized, and hides both otherwise. Every view is reached through getCachedView,
 * which remembers each findViewById result by id.
 */
package com.ixtalio.traight.scale.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.account.AppConfig
import com.ixtalio.traight.scale.base.BaseActivity

class AboutUsActivity : BaseActivity() {
    private val cachedViews = mutableMapOf<Int, View?>()
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        (getCachedView(R.id.topBar) as QMUITopBarLayout).setTitle("关于我们")
        (getCachedView(R.id.topBar) as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener(this::onBackClicked)
        (getCachedView(R.id.tv_app_version) as TextView).text = "V1.8.6"
        // Both views are set in each branch, so their visibility never rests on the layout
        // default.
        if (AppConfig.initialized) {
            (getCachedView(R.id.tv_customer_service) as TextView).apply {
                visibility = View.VISIBLE
                text = "客服QQ: ${AppConfig.supportQq}"
            }
            (getCachedView(R.id.tv_service_des) as TextView).apply {
                visibility = View.VISIBLE
                text =
                    "客服工作时间：工作日9:00-12:00,14:00-18:00。" +
                            "\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
            }
        } else {
            (getCachedView(R.id.tv_customer_service) as TextView).visibility = View.GONE
            (getCachedView(R.id.tv_service_des) as TextView).visibility = View.GONE
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Only non-null lookups are stored, so an id absent from the layout is searched again on each
     * call and then fails at the caller's non-null cast.
     */
    private fun getCachedView(viewId: Int): View? =
        cachedViews.getOrElse(viewId) {
            findViewById<View>(viewId)?.also { cachedViews[viewId] = it }
        }
}
