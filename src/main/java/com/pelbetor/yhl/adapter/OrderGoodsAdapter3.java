/*
 * Binds one goods line of an order: the SKU name, spec, retail price after "¥", quantity after
 * "x", and a picture loaded by Glide. tv_apply is registered as a child click, so taps on it reach
 * the owner's OnItemChildClickListener with this row's position.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

public class OrderGoodsAdapter3 extends BaseQuickAdapter<OrderBean.DataBean.ListBean.LyOrderGoodsBean, BaseViewHolder> {


    public OrderGoodsAdapter3(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBean.ListBean.LyOrderGoodsBean item) {
        helper.setText(R.id.tv_name,item.getSkuName());
        helper.setText(R.id.tv_spec,item.getSpec());
        helper.setText(R.id.tv_price,"¥"+item.getRetailPrice());
        helper.setText(R.id.tv_sum,"x"+item.getNumber());
        Glide.with(mContext).load(item.getListPicUrl()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.addOnClickListener(R.id.tv_apply);
    }

}
