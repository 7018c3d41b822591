/*
 * Shows each coupon as an image that Glide loads from the model's URL into the row's icon view.
 */
package com.ixtalio.traight.scale.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.loginAndVip.model.CouponModel;

public class CouponAdapter extends BaseQuickAdapter<CouponModel,BaseViewHolder> {
    public CouponAdapter(){
        super(R.layout.item_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel item) {
        Glide.with(getContext()).load(item.getRetUrl()).into((ImageView) helper.getView(R.id.icon_iv));
    }
}
