/*
 * Binds each category entry to a list row, putting its name in tv_name and loading its image into
 * iv_icon with Glide.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.FirstShoppingBean;

import java.util.List;

public class CategoryAdapter2 extends BaseQuickAdapter<FirstShoppingBean.DataBean.CategoryBean, BaseViewHolder> {

    public CategoryAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstShoppingBean.DataBean.CategoryBean item) {

        helper.setText(R.id.tv_name, item.getName());
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle;
        // the cast requires iv_icon to be an ImageView.
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
