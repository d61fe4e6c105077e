/*
 * Binds one product of a shopping list: the caption, a picture loaded by Glide, the price after
 * "¥", and the sales count followed by "人付款". No child click ids are registered here.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.ShoppingListBean;

import java.util.List;

public class ShoppingListAdapter2 extends BaseQuickAdapter<ShoppingListBean.DataBean.ListBean, BaseViewHolder> {
    public ShoppingListAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getCaption());
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_price,"¥"+item.getPrice());
        helper.setText(R.id.tv_sum,item.getSaleNum()+"人付款");
    }
}
