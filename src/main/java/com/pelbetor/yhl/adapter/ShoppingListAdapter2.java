package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.ShoppingListBean;

import java.util.List;

/**
 * Product grid cell: name, picture, price and count of paying buyers.
 */
public class ShoppingListAdapter2 extends a_2<ShoppingListBean.DataBean.ListBean, b_2> {
    public ShoppingListAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, ShoppingListBean.DataBean.ListBean item) {
        helper.a(R.id.tv_name,item.getCaption());
        Glide.with(b).load(item.getImage()).into((ImageView) helper.b(R.id.iv_icon));
        helper.a(R.id.tv_price,"¥"+item.getPrice());
        // The buyer count is followed by a fixed "人付款" suffix, so "12" shows as "12人付款".
        helper.a(R.id.tv_sum,item.getSaleNum()+"人付款");
    }
}
