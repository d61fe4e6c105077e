/*
 * Binds one handpicked product card: caption, picture, minimum price, sales count, an optional
 * pay-key label, a struck-through maximum price and a new-product tag. The tag shows unless
 * getNewProdict returns 2. The hideNewTag value given to the constructor can hide the tag on every
 * row.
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

public class HandpickAdapter extends BaseQuickAdapter<FirstShoppingBean.DataBean.HandpickBean, BaseViewHolder> {
    /** 为1时不显示新品标签 */
    private int hideNewTag;
    public HandpickAdapter(int layoutResId,  List data,int hide) {
        super(layoutResId, data);
        this.hideNewTag=hide;
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstShoppingBean.DataBean.HandpickBean item) {
        helper.setText(R.id.tv_name,item.getCaption());
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_price,"¥"+item.getMinAmount());
        helper.setText(R.id.tv_sum,item.getSaleNum()+"人付款");
        helper.setVisible(R.id.tv_new_tag,item.getNewProdict()!=2);
        // This runs after the per-item rule, so it wins: with hideNewTag 1, a row whose
        // getNewProdict is 1 still has its tag hidden.
        if (hideNewTag==1){
            helper.setVisible(R.id.tv_new_tag,false);
        }
        helper.setText(R.id.tv_mianxi,item.getPayKey());
        helper.setVisible(R.id.tv_mianxi,!StringUtils.isEmpty(item.getPayKey()));
        // The strike-through flag is OR-ed into the view's current paint flags, so the paint's
        // other flags stay set.
        TextView textViewOldPrice= (TextView) helper.getView(R.id.tv_old_price);
// 设置原价格删除线
        textViewOldPrice.getPaint().setFlags(textViewOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textViewOldPrice.setText("¥"+item.getMaxAmount());
        textViewOldPrice.setVisibility(StringUtils.isEmpty(String.valueOf(item.getMaxAmount()))?View.GONE:View.VISIBLE);
    }
}
