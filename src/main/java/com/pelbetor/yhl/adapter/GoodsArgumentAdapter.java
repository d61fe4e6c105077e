/*
 * Shows a goods parameter list in which each row pairs a GoodsArgumentBean's key, in tv_name, with
 * its value, in tv_content.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.GoodsArgumentBean;

import java.util.List;

public class GoodsArgumentAdapter extends BaseQuickAdapter<GoodsArgumentBean, BaseViewHolder> {

    public GoodsArgumentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsArgumentBean item) {

        helper.setText(R.id.tv_name, item.getKey());
        helper.setText(R.id.tv_content, item.getValue());
    }
}
