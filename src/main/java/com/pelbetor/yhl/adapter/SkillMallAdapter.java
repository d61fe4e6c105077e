/*
 * Fills each flash-sale row with the caption, a Glide-loaded image, the seckill price, the payer
 * count and an optional payment label. The maximum amount is shown struck through as the old price
 * and is hidden when it matches the seckill price.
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

public class SkillMallAdapter extends BaseQuickAdapter<FirstShoppingBean.DataBean.SkillMallBean, BaseViewHolder> {


    public SkillMallAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstShoppingBean.DataBean.SkillMallBean item) {

        helper.setText(R.id.tv_name, item.getCaption());
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        // The current price is the seckill price with a yuan sign, so 99 becomes "¥99".
        helper.setText(R.id.tv_price, "¥" + item.getSeckillPrice());
        helper.setText(R.id.tv_sum, item.getSaleNum() + "人付款");
        helper.setText(R.id.tv_mianxi, item.getPayKey());

        // The payment label is hidden whenever StringUtils reports its text as empty.
        helper.setVisible(R.id.tv_mianxi, !StringUtils.isEmpty(item.getPayKey()));

        TextView textView = helper.getView(R.id.tv_old_price);
        // Adds the strike-through bit while keeping the paint's other flags.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textView.setText("¥" + item.getMaxAmount());
        // The old price is hidden with GONE when its text is empty or it equals the seckill price.
        // With max 199 and seckill 99 the row shows "¥99" and a struck "¥199"; with 99 and 99 it
        // shows only "¥99".
        textView.setVisibility(StringUtils.isEmpty(String.valueOf(item.getMaxAmount())) || item.getMaxAmount() == item.getSeckillPrice() ? View.GONE : View.VISIBLE);
    }
}
