/*
 * Binds one installment option per row as a label whose colours follow the item's select flag, and
 * exposes taps on that label as child clicks.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.util.ColorUtils;

import java.util.List;

/**
 * 分期Adapter
 */

public class InstallmentAdapter extends BaseQuickAdapter<PayTypeBean.DataBean.DtosBean, BaseViewHolder> {


    public InstallmentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean.DataBean.DtosBean item) {
        // The label text is key followed directly by value. A selected item gets text_red text on
        // a red background drawn at alpha 50 of 255; any other item gets text_color text on a
        // fully opaque grey background.
        helper.setText(R.id.tv_fenqi_hint, item.getKey() + item.getValue())
                .setTextColor(R.id.tv_fenqi_hint, ColorUtils.getColor(mContext,item.isSelect() ? R.color.text_red : R.color.text_color))
                .setBackgroundRes(R.id.tv_fenqi_hint, item.isSelect() ? R.drawable.red_circle_pay_fenqi : R.drawable.grey_circle_small)
                .getView(R.id.tv_fenqi_hint).getBackground().setAlpha(item.isSelect() ? 50 : 255); //半透明和非透明
        // Registering the label lets PayTypeAdapter's OnItemChildClickListener receive taps on it.
        helper.addOnClickListener(R.id.tv_fenqi_hint);
    }
}
