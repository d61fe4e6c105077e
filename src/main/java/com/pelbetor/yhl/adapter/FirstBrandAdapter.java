/*
 * Binds one brand tile on the first shopping page: the brand name goes into tv_name, and its
 * image, loaded by Glide, goes into iv_icon. No child click ids are registered here.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.FirstShoppingBean;

import java.util.List;

public class FirstBrandAdapter extends BaseQuickAdapter<FirstShoppingBean.DataBean.BrandBean, BaseViewHolder> {
    public FirstBrandAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstShoppingBean.DataBean.BrandBean item) {
        helper.setText(R.id.tv_name,item.getName());
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
