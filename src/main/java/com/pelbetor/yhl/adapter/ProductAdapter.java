/*
 * Binds product rows with a title, a Glide-loaded picture and a ¥-prefixed price.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.SpetBean;

import java.util.List;

/**
 * 商品列表Adapter
 */
public class ProductAdapter extends BaseQuickAdapter<SpetBean.DataBean, BaseViewHolder> {

    public ProductAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SpetBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        Glide.with(mContext)
                .load(item.getPictureUrl())
                .into((ImageView) helper.getView(R.id.iv_icon));
        // The new tag is always hidden; setVisible(false) makes it invisible, so it still takes up
        // its space in the layout.
        helper.setVisible(R.id.tv_new_tag, false)
                .setText(R.id.tv_price, "¥" + item.getPrice())
        ;
    }
}
