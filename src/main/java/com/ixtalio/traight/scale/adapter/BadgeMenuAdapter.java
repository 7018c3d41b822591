/*
 * Binds bottom-navigation items, each one a drawable resource id, to an icon and a badge. Only the
 * purse item can show the badge, and only while the count is positive. setBadgeCount stores the
 * new count and rebinds that single row.
 */
package com.ixtalio.traight.scale.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalio.traight.scale.R;

import java.util.List;

public class BadgeMenuAdapter extends BaseQuickAdapter<Integer,BaseViewHolder>{

    /**
     * Count shown on the purse item's badge; 0 or less hides it.
     */
    private int badgeCount = 0;
    public BadgeMenuAdapter(List<Integer> data) {
        super(R.layout.os_item_badge_bottom_nav, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.menu_icon,item);

        TextView badgeTv  = (TextView) helper.getView(R.id.badge_tv);
        if(item==R.mipmap.menu_purse){
            if(badgeCount > 0){
                badgeTv.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, for example 150 shows "99+" and 7 shows "7".
                badgeTv.setText(badgeCount > 99 ? "99+" : ""+badgeCount);
            }else{
                badgeTv.setVisibility(View.GONE);
            }
        }else {
            badgeTv.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int newCount){
        // An unchanged count skips the rebind.
        if (badgeCount==newCount)return;

        badgeCount = newCount;
        // Finds the purse entry's position in the data so only that row is redrawn.
        notifyItemChanged(getItemPosition(R.mipmap.menu_purse));
    }
}
