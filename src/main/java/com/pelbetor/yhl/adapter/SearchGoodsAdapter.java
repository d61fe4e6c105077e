/*
 * Binds search result goods with a caption, a Glide-loaded image and a ¥-prefixed price.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.SearchGoodsBean;

import java.util.List;

/**
 * 商品列表Adapter
 */
public class SearchGoodsAdapter extends BaseQuickAdapter<SearchGoodsBean.DataBean.ListBean, BaseViewHolder> {

    public SearchGoodsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SearchGoodsBean.DataBean.ListBean item) {
        // The caption fills the name view, and the image string is passed directly to Glide.
        helper.setText(R.id.tv_name, item.getCaption());
        Glide.with(mContext)
                .load(item.getImage())
                .into((ImageView) helper.getView(R.id.iv_icon));
        // The price shows as ¥ followed by getPrice, so 59.9 appears as ¥59.9.
        helper.setVisible(R.id.tv_new_tag, item.getNewProdict() == 2 ? false : true)
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setVisible(R.id.tv_new_tag, false);
    }
}
