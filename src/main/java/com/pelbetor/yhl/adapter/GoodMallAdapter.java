/*
 * Fills each row of the mall goods list with the caption, a Glide-loaded image, the current price
 * from the minimum amount, the payer count and an optional payment label. The maximum amount is
 * shown struck through as the old price.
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

public class GoodMallAdapter extends BaseQuickAdapter<FirstShoppingBean.DataBean.GoodMallBean, BaseViewHolder> {


    public GoodMallAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstShoppingBean.DataBean.GoodMallBean item) {

        helper.setText(R.id.tv_name, item.getCaption());
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        // Prices get a yuan sign in front, so a minimum amount of 59 shows as "¥59".
        helper.setText(R.id.tv_price, "¥" + item.getMinAmount());
        helper.setText(R.id.tv_sum, item.getSaleNum() + "人付款");
        helper.setText(R.id.tv_mianxi, item.getPayKey());

        // The payment label is hidden whenever StringUtils reports its text as empty.
        helper.setVisible(R.id.tv_mianxi, !StringUtils.isEmpty(item.getPayKey()));

        TextView textView = helper.getView(R.id.tv_old_price);
        // OR-ing the strike-through bit into the current paint flags keeps the other flags, and a
        // recycled view that already has the bit is left as it is.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textView.setText("¥" + item.getMaxAmount());
        // String.valueOf turns the amount into text before the emptiness check, and an empty
        // result uses GONE so the old price leaves no gap.
        textView.setVisibility(StringUtils.isEmpty(String.valueOf(item.getMaxAmount())) ? View.GONE : View.VISIBLE);
    }
}
