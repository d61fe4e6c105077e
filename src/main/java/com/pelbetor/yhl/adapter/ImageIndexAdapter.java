package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;

import java.util.List;

public class ImageIndexAdapter extends a_2<String, b_2> {

    public ImageIndexAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(final b_2 helper, final String item) {
        Glide.with(b).load(item).into((ImageView)helper.b(R.id.iv_icon));
        // Shows the adapter position starting at 0, which includes any header rows.
        helper.a(R.id.tv_position,""+helper.getLayoutPosition());
    }
}
