package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

/**
 * Shows one ordered goods line: name, spec, price, count and picture.
 */
public class OrderGoodsAdapter3 extends a_2<OrderBean.DataBean.ListBean.LyOrderGoodsBean, b_2> {


    public OrderGoodsAdapter3(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, OrderBean.DataBean.ListBean.LyOrderGoodsBean item) {
        helper.a(R.id.tv_name,item.getSkuName());
        helper.a(R.id.tv_spec,item.getSpec());
        // The price is shown as the raw getter value after the yuan sign, with no number
        // formatting.
        helper.a(R.id.tv_price,"¥"+item.getRetailPrice());
        helper.a(R.id.tv_sum,"x"+item.getNumber());
        Glide.with(b).load(item.getListPicUrl()).into((ImageView) helper.b(R.id.iv_icon));
        // Registers the apply button for child clicks; the host screen handles which row it came
        // from.
        helper.a(R.id.tv_apply);
    }

}
