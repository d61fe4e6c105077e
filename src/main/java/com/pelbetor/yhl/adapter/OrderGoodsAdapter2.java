/*
 * Binds one goods line of an order, showing the name, a Glide-loaded picture, the spec, the price
 * and the quantity; OrderAdapter2 nests it inside each order row.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

/**
 * 订单商品Adapter
 */
public class OrderGoodsAdapter2 extends BaseQuickAdapter<OrderBean.DataBean.ListBean.LyOrderGoodsBean, BaseViewHolder> {

    public OrderGoodsAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBean.ListBean.LyOrderGoodsBean item) {
        helper.setText(R.id.tv_name, item.getSkuName());
        Glide.with(mContext)
                .load(item.getListPicUrl())
                .into((ImageView) helper.getView(R.id.iv_icon));
        // The price is prefixed with ¥ and the quantity with x, so a retail price of 12.5 and a
        // number of 3 show as ¥12.5 and x3.
        helper.setText(R.id.tv_info, item.getSpec())
                .setText(R.id.tv_money, "¥" + item.getRetailPrice())
                .setText(R.id.tv_sum, "x" + item.getNumber());
    }
}
