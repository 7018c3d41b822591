/*
 * Shows saved records. init sets up a vertical RecyclerView with RecordAdapter. A coroutine on the
 * activity's MainScope then reads every RecordBean through LitePal on the IO dispatcher. It
 * switches back to Main to either fill the adapter or show the empty label. onDestroy cancels the
 * scope, so a read still running when the screen closes never delivers results to destroyed views.
 * mAdapter must be assigned before the launch because the Main block uses it.
 */
package com.ixtalio.traight.scale.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.entity.RecordBean
import kotlinx.android.synthetic.main.activity_record_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class RecordListActivity : AdActivityBase() {

    /**
     * MainScope runs on the main dispatcher by default, so the database read must ask for
     * Dispatchers.IO explicitly.
     */
    private val scope = MainScope()

    private lateinit var mAdapter: BaseQuickAdapter<RecordBean, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.activity_record_list

    override fun init() {
        // 初始化TopBar
        topBar.setTitle("历史记录")
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_image).setOnClickListener { finish() }

        // 初始化列表视图
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Assigned before the coroutine below reads it. A lateinit read before this point would
        // throw.
        mAdapter = RecordAdapter()
        rv.adapter = mAdapter

        // 1，开启一个协程，在后台线程中从数据库读取历史记录
        scope.launch(Dispatchers.IO) {
            // All rows are read in one call, with no ordering set here.
            val list = LitePal.findAll(RecordBean::class.java)

            // 2，切换到UI线程，将历史数据给到适配器
            withContext(Dispatchers.Main) {
                // A null or empty result leaves the adapter empty and only shows the label. setList is
                // called only with a non-empty list.
                if (list.isNullOrEmpty()) {
                    tv_none_record.visibility = View.VISIBLE
                } else {
                    mAdapter.setList(list)
                }
            }
        }
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy, so a pending withContext block does not
        // touch the views afterwards.
        scope.cancel()
        super.onDestroy()
    }
}
