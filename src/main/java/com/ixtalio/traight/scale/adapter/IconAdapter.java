/*
 * Shows each item, a drawable resource id, as the image in the row's icon view.
 */
package com.ixtalio.traight.scale.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalio.traight.scale.R;

public class IconAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public IconAdapter() {
        super(R.layout.item_webview_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.icon_iv,item);
    }
}
