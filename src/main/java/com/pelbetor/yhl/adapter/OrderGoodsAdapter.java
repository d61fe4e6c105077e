package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

/**
 * Goods rows inside an order.
 */
public class OrderGoodsAdapter extends a_2<OrderBean.DataBean.ListBean.LyOrderGoodsBean, b_2> {
    public OrderGoodsAdapter(int layoutResId, List<OrderBean.DataBean.ListBean.LyOrderGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, OrderBean.DataBean.ListBean.LyOrderGoodsBean item) {
        // The title is shown only on the first row, at position 0.
        helper.a(R.id.tv_title,helper.getLayoutPosition()==0);
        helper.a(R.id.tv_name, item.getSkuName());
        helper.a(R.id.tv_spec, item.getSpec());
        Glide.with(b).load(item.getListPicUrl()).into((ImageView) helper.b(R.id.iv_icon));
        helper.a(R.id.tv_price, "¥" + item.getRetailPrice());
        // Displays the quantity, for example "x2".
        helper.a(R.id.tv_sum,"x"+item.getNumber());

    }
}
