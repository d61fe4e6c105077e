package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;

import java.util.List;

/**
 * Each row loads one image from the URL it is given.
 */
public class ImageUrlAdapter extends a_2<String, b_2> {

    public ImageUrlAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(final b_2 helper, final String item) {
        // Image loading happens again on each bind, so recycled rows get the correct image.
        Glide.with(b).load(item).into((ImageView)helper.b(R.id.iv_icon));

    }
}
