/*
 * Binds each list string as an image URL and loads it with Glide into the row's iv_icon view; the
 * row shows nothing else.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;

import java.util.List;

public class ImageUrlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageUrlAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        // Each bind starts a new load into the same view, so a reused row gets this item's image.
        Glide.with(mContext).load(item).into((ImageView)helper.getView(R.id.iv_icon));

    }
}
