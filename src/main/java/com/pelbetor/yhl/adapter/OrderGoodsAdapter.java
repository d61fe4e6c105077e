/*
 * Binds each goods item of an order to a row that shows the name, spec, image, price and quantity.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderBean.DataBean.ListBean.LyOrderGoodsBean, BaseViewHolder> {
    public OrderGoodsAdapter(int layoutResId, List<OrderBean.DataBean.ListBean.LyOrderGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBean.ListBean.LyOrderGoodsBean item) {
        // setGone shows tv_title only when its argument is true, so the title appears above the
        // first row and is gone on every other row.
        helper.setGone(R.id.tv_title,helper.getLayoutPosition()==0);
        helper.setText(R.id.tv_name, item.getSkuName());
        helper.setText(R.id.tv_spec, item.getSpec());
        Glide.with(mContext).load(item.getListPicUrl()).into((ImageView) helper.getView(R.id.iv_icon));
        // The price gets a ¥ prefix and the quantity an x prefix; for example, a quantity of 2
        // shows as x2.
        helper.setText(R.id.tv_price, "¥" + item.getRetailPrice());
        helper.setText(R.id.tv_sum,"x"+item.getNumber());

    }
}
