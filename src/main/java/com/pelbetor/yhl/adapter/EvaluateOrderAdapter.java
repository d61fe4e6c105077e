/*
 * Binds one order that is waiting for a review: its order number and a nested list of its goods
 * drawn by EvaluateGoodsAdapter. A fresh nested adapter is built on each bind, and this adapter
 * sets no click listener on it. btn_evaluate is also registered as a child click on the outer row,
 * for the owner's listener.
 */
package com.pelbetor.yhl.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.EvaluateListBean;

import java.util.List;

public class EvaluateOrderAdapter extends BaseQuickAdapter<EvaluateListBean.DataBean.ListBean, BaseViewHolder> {
    public EvaluateOrderAdapter(int layoutResId,  List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_sn,"订单编号:"+item.getOrderSn());
        RecyclerView rvGoods=(RecyclerView) helper.getView(R.id.rv_goods);
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        EvaluateGoodsAdapter adapter=new EvaluateGoodsAdapter(R.layout.item_evaluate_not_item,item.getLyComments());

        rvGoods.setAdapter(adapter);
        helper.addOnClickListener(R.id.btn_evaluate);
    }
}
