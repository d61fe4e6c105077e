/*
 * Binds one hot-sale product card: caption, picture, minimum price after "¥", sales count followed
 * by "人付款", and the pay-key label, shown only when it is non-empty. The maximum price is drawn
 * beside it as a struck-through old price. Unlike the handpicked cards, this card has no
 * new-product tag.
 */
package com.pelbetor.yhl.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.FirstShoppingBean;
import com.pelbetor.yhl.util.StringUtils;

import java.util.List;

public class HotSaleAdapter extends BaseQuickAdapter<FirstShoppingBean.DataBean.BoomBean, BaseViewHolder> {
    public HotSaleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstShoppingBean.DataBean.BoomBean item) {
        helper.setText(R.id.tv_name,item.getCaption());
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_price,"¥"+item.getMinAmount());
        helper.setText(R.id.tv_sum,item.getSaleNum()+"人付款");
        helper.setText(R.id.tv_mianxi,item.getPayKey());
        helper.setVisible(R.id.tv_mianxi,!StringUtils.isEmpty(item.getPayKey()));
        // The strike-through is OR-ed into the current paint flags, so other flags on the text's
        // paint are kept.
        TextView textViewOldPrice= (TextView) helper.getView(R.id.tv_old_price);
// 设置原价格删除线
        textViewOldPrice.getPaint().setFlags(textViewOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textViewOldPrice.setText("¥"+item.getMaxAmount());
        textViewOldPrice.setVisibility(StringUtils.isEmpty(String.valueOf(item.getMaxAmount()))?View.GONE:View.VISIBLE);
    }
}
