/*
 * Binds each order to a row that holds a title and a nested list of its goods. Each bind creates a
 * fresh layout manager and OrderGoodsAdapter3 for that order's goods. A tap on a goods row's
 * tv_apply view is passed to OnApplyClickListener with the order's row position and the goods
 * index.
 */
package com.pelbetor.yhl.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.DataBean.ListBean, BaseViewHolder> {

    public OrderAdapter(int layoutResId, List<OrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBean.ListBean item) {
        // The order number and the add time are separated by two tabs.
        helper.setText(R.id.tv_title, item.getOrderSn() + "\t\t" + item.getAddTime());
        RecyclerView recyclerView = helper.getView(R.id.rv_goods);
        // Nested scrolling is turned off so the inner list scrolls along with the outer one.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderGoodsAdapter3 goodsAdapter = new OrderGoodsAdapter3(R.layout.item_after_sales_service_goods, item.getLyOrderGoods());
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Other child views of the goods row are ignored here.
                if (view.getId() == R.id.tv_apply) {
                    if (onApplyClickListener != null) {
                        onApplyClickListener.onApplyClick(helper.getLayoutPosition(), position);
                    }
                }
            }
        });
        recyclerView.setAdapter(goodsAdapter);
    }

    /**
     * Null until set; apply taps are dropped while it is null.
     */
    private OnApplyClickListener onApplyClickListener;

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        this.onApplyClickListener = onApplyClickListener;
    }

    public interface OnApplyClickListener {
        /**
         * position is the order row's layout position; childPosition is the goods index within
         * that order.
         */
        void onApplyClick(int position, int childPosition);
    }
}
