/*
 * Shows media thumbnails in a grid and toggles a check mark on each click. The selection lives in
 * selectedModels and is matched by path, not by object identity. convert draws each cell from that
 * list, and the click handler changes the list and redraws the one cell. When the selection is
 * full, the handler tells the listener and changes nothing.
 */
package com.ixtalio.traight.scale.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixtalio.traight.scale.R
import com.ixtalio.traight.scale.entity.MediaModel

/**
 * 媒体多选列表，最多选max个；已选项按path匹配，所以传入的预选项也能对上新加载的数据
 */
class MediaAdapter(
    data: ArrayList<MediaModel>,
    private val max: Int,
    private val selectedModels: ArrayList<MediaModel> = arrayListOf()
) : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_media, data) {

    interface OnSelectionChangedListener {
        fun onSelectionChanged()
    }

    private var listener: OnSelectionChangedListener? = null

    init {
        // A click on a selected item always removes it, even when the selection is full. Only
        // adding is blocked by max.
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            val index = selectedModels.indexOfFirst { it.path == item.path }
            if (index >= 0) {
                selectedModels.removeAt(index)
            } else if (selectedModels.size >= max) {
                // 超过最多可选数量，由调用方提示
                listener?.onSelectionChanged()
                return@setOnItemClickListener
            } else {
                selectedModels.add(item)
            }
            // Redraws only this row. convert then shows or hides iv_check from the updated list.
            notifyItemChanged(position)
        }
    }

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        this.listener = listener
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change what the
     * grid shows.
     */
    fun getSelectedModels(): ArrayList<MediaModel> = selectedModels

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_media))
        // Visible when any selected entry has the same path, so a preselected model built
        // elsewhere still shows as checked.
        holder.setVisible(R.id.iv_check, selectedModels.any { it.path == item.path })
    }
}
