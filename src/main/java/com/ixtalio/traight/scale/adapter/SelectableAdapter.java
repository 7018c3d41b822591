/*
 * Adds single selection to a list adapter: subclasses compare each row with selectedPosition when
 * they bind it.
 */
package com.ixtalio.traight.scale.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class SelectableAdapter<T,VH extends BaseViewHolder> extends BaseQuickAdapter<T,VH> {

    protected int selectedPosition;

    public SelectableAdapter(int layoutResId){
        super(layoutResId);
    }

    /**
     * Returns false and changes nothing when the position is already selected or lies past the
     * last item. Otherwise it refreshes both the old and the new rows, so their highlight is
     * redrawn.
     */
    public boolean setSelectedPosition(int position){
        if(selectedPosition==position)return false;
        if(position>getItemCount()-1)return false;

        int last = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
