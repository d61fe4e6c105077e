/*
 * Binds each checked-out goods item of a submitted order into a row showing the name, spec, a
 * Glide-loaded picture, the price and the quantity.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderSubmitInfoBean;

import java.util.List;

/**
 * 提交订单商品Adapter
 */
public class CheckoutGoodsAdapter extends BaseQuickAdapter<OrderSubmitInfoBean.DataBean.CheckedGoodsListBean, BaseViewHolder> {

    public CheckoutGoodsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSubmitInfoBean.DataBean.CheckedGoodsListBean item) {
        // setGone shows the view only when its flag is true, so only the row at layout position 0
        // carries the section title.
        helper.setGone(R.id.tv_title, helper.getLayoutPosition() == 0)
                .setText(R.id.tv_name, item.getSkuName())
                .setText(R.id.tv_spec, item.getSpec());
        Glide.with(mContext)
                .load(item.getListPicUrl())
                .into((ImageView) helper.getView(R.id.iv_icon));
        // The price gets a ¥ prefix and the count an x prefix, so 99.0 and 2 show as ¥99.0 and x2.
        helper.setText(R.id.tv_price, "¥" + item.getRetailPrice())
                .setText(R.id.tv_sum, "x" + item.getNumber());
    }
}
