/*
 * Shows the most recently saved decibel record, with its date, average, min, max and duration in
 * seconds. If no record exists, it shows a placeholder instead.
 */
package com.ixtalio.traight.scale.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.ad.AdActivityBase
import com.ixtalio.traight.scale.entity.RecordBean
import org.litepal.LitePal

class DecibelsInfoActivity: AdActivityBase()  {


    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("噪音检测结果")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.ic_base_back, R.id.topbar_left).setOnClickListener{onBackClicked(it)}
        // `findLast` returns the newest stored row, or null when the table is empty.
        val bean = LitePal.findLast(RecordBean::class.java)
        if(bean != null) {
            findViewById<TextView>(R.id.item_tv_date).text = bean.date
            findViewById<TextView>(R.id.tv_average).text = "${bean.average}dB"
            findViewById<TextView>(R.id.tv_min).text = "${bean.min}dB"
            findViewById<TextView>(R.id.tv_max).text = "${bean.max}dB"
            findViewById<TextView>(R.id.tv_time).text = "${bean.time}s"
        }else{
            // `INVISIBLE` hides the record card but keeps its layout space, while the empty-state
            // text is shown.
            findViewById<ConstraintLayout>(R.id.item_root).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_none_record).visibility = View.VISIBLE
        }
    }

    private fun onBackClicked(v : View){
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_decibels_info
}
