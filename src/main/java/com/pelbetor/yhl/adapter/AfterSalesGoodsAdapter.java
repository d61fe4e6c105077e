/*
 * Binds one after-sales goods row: the name, the price after "¥", the quantity after "x", a
 * picture loaded by Glide into iv_icon, and a state label chosen from the item's numeric state.
 * rel_state is registered as a child click, so taps on it reach whatever OnItemChildClickListener
 * the owner sets.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;

import java.util.List;

/**
 * 售后服务记录商品适配器
 */

public class AfterSalesGoodsAdapter extends BaseQuickAdapter<AfterSalesServiceRecondBean.DataBean.ListBean, BaseViewHolder> {
    public AfterSalesGoodsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSalesServiceRecondBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getSkuName());
        helper.setText(R.id.tv_price,"¥"+item.getRetailPrice());
        helper.setText(R.id.tv_sum,"x"+item.getNumber());
        Glide.with(mContext).load(item.getListPicUrl()).into((ImageView) helper.getView(R.id.iv_icon));
        // The label is cleared first, so a recycled row whose state matches no case shows nothing
        // instead of the previous row's text.
        helper.setText(R.id.tv_state,"");
        //        0待处理,1退货中,2审核失败,3已完成,4已完成
        switch (item.getState()) {
            case 0:
                helper.setText(R.id.tv_state,"待处理");
                break;
            case 1:
                helper.setText(R.id.tv_state,"退货中");
                break;
            case 2:
                helper.setText(R.id.tv_state,"审核失败");
                break;
            case 3:
                helper.setText(R.id.tv_state,"已完成");
                break;
            case 4:
                helper.setText(R.id.tv_state,"已完成");
                break;

        }
        helper.addOnClickListener(R.id.rel_state);
    }
}
