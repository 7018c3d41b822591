/*
 * Binds each RecordBean to a row of layout_item_record. It shows the date, and the average,
 * minimum and maximum with a "dB" suffix, plus the time with an "s" suffix. RecordListActivity
 * fills it through setList.
 */
package com.ixtalio.traight.scale.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.entity.RecordBean

class RecordAdapter :
    BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.layout_item_record, null) {
    override fun convert(holder: BaseViewHolder, item: RecordBean) {
        holder.setText(R.id.tv_date, item.date)
        holder.setText(R.id.tv_avg, "${item.average}dB")
        holder.setText(R.id.tv_min, "${item.min}dB")
        holder.setText(R.id.tv_max, "${item.max}dB")
        holder.setText(R.id.tv_duration, "${item.time}s")
    }
}
