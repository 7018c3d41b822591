/*
 * Binds each VIP product to a card showing its optional hot tag, name, price and struck-through
 * original price. Through SelectableAdapter it marks the selected card and its text views as
 * selected, so their state-based styling changes; the first card starts selected.
 */
package com.ixtalio.traight.scale.adapter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.loginAndVip.model.VipGoodsModel;

public class VipGoodsAdapter extends SelectableAdapter<VipGoodsModel, BaseViewHolder> {

    public VipGoodsAdapter() {
        super(R.layout.item_vip_goods);
        // Starts with the first product selected, so a choice exists before any tap.
        selectedPosition=0;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsModel item) {

        // The hot tag shows only when the model has paperwork text.
        helper.setVisible(R.id.hot,!TextUtils.isEmpty(item.getPaperWork()));
        helper.setText(R.id.hot,item.getPaperWork());
        helper.setText(R.id.time,item.getAccName());
        helper.setText(R.id.current_price,item.getProductPrice());

        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            // The original price gets a ¥ prefix and a strikethrough; when it is empty, the field
            // is left blank.
            helper.setText(R.id.origin_price, "¥"+item.getProductOriginalPrice());
            ((TextView)helper.getView(R.id.origin_price)).setPaintFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);
        }else{
            helper.setText(R.id.origin_price,"");
        }

        // Whether this row is selected is decided by the item's position in the data, matching the
        // index that setSelectedPosition stores.
        boolean selected = selectedPosition==getItemPosition(item);
        helper.getView(R.id.item_bg).setSelected(selected);
        helper.getView(R.id.time).setSelected(selected);
        helper.getView(R.id.unit).setSelected(selected);
        helper.getView(R.id.current_price).setSelected(selected);
    }
}
