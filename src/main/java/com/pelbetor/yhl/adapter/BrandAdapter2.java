/*
 * Binds one brand entry of a category list: the brand name goes into tv_name, and the brand image,
 * fetched by Glide from the item's URL, goes into iv_icon. No child click ids are registered here.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.BrandTypeBean;

import java.util.List;

public class BrandAdapter2 extends BaseQuickAdapter<BrandTypeBean.DataBean.CategoryListBean, BaseViewHolder> {
    public BrandAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandTypeBean.DataBean.CategoryListBean item) {
        helper.setText(R.id.tv_name,item.getBrandName());
        Glide.with(mContext).load(item.getBrandImage()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
