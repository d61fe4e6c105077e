/*
 * Shows each image URL with Glide, next to a number.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;

import java.util.List;

public class ImageIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageIndexAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        Glide.with(mContext).load(item).into((ImageView)helper.getView(R.id.iv_icon));
        // The number is the row's layout position, so the first row with no header shows 0;
        // concatenating with an empty string turns the int into text.
        helper.setText(R.id.tv_position,""+helper.getLayoutPosition());
    }
}
