/*
 * Binds logistics tracking entries as a timeline, with a content text and a time on each row.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderLogisticsBean;

import java.util.List;

/**
 * 物流信息Adapter
 */
public class LogisticsAdapter extends BaseQuickAdapter<OrderLogisticsBean.DataBean.Data, BaseViewHolder> {

    /**
     * The list passed to the constructor; its size decides which row counts as last.
     */
    private List items;

    public LogisticsAdapter(int layoutResId, List data) {
        super(layoutResId, data);

        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderLogisticsBean.DataBean.Data item) {
        // The top connector is hidden on row 0 and the bottom connector on the last row. With 3
        // items, row 0 hides its top and gets the red dot, row 2 hides its bottom, and row 1 shows
        // both.
        helper.setText(R.id.tv_content, item.getContext())
                .setText(R.id.tv_time, item.getFtime())
                .setVisible(R.id.v_top, helper.getLayoutPosition() != 0)
                .setVisible(R.id.v_bottom, items.size() == 0 ? false : items.size() - 1 == helper.getLayoutPosition() ? false : true)
                .setBackgroundRes(R.id.v_circle, helper.getLayoutPosition() == 0 ? R.drawable.red_circle_big : R.drawable.grey_circle_big);
    }
}
