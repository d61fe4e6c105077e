/*
 * Renders each after-sales record as a title line plus a nested list that holds only that record,
 * drawn by AfterSalesGoodsAdapter. A child click inside the nested row goes to the
 * OnRecordClickListener given through setListener. It carries the outer row's position, because
 * the inner position is always 0 in a one-item list.
 */
package com.pelbetor.yhl.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后记录适配器
 */

public class AfterSalesRecordAdapter extends BaseQuickAdapter<AfterSalesServiceRecondBean.DataBean.ListBean, BaseViewHolder> {
    private OnRecordClickListener listener;

    public AfterSalesRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AfterSalesServiceRecondBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title,item.getOrderNum()+"\t\t"+item.getCreateTime());
        RecyclerView rvGoods= (RecyclerView) helper.getView(R.id.rv_goods);
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        // A new one-item list and adapter are built on every bind, so a recycled row never keeps
        // the nested content of its previous record.
        List<AfterSalesServiceRecondBean.DataBean.ListBean> list=new ArrayList<>();
        list.add(item);
        AfterSalesGoodsAdapter adapter=new AfterSalesGoodsAdapter(R.layout.item_after_sales_service_recond_goods,list);
        rvGoods.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // getLayoutPosition is read when the click happens, so the reported index is
                    // the outer row's current position, not a value captured at bind time.
                    listener.onRecordClick(helper.getLayoutPosition());
                }
            }
        });
    }


    public void setListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecordClickListener {
        void onRecordClick(int position);
    }
}
