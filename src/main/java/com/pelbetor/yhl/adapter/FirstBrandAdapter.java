package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.FirstShoppingBean;

import java.util.List;

/**
 * Brand cell on the first shopping page: name and picture.
 */
public class FirstBrandAdapter extends a_2<FirstShoppingBean.DataBean.BrandBean, b_2> {
    public FirstBrandAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, FirstShoppingBean.DataBean.BrandBean item) {
        helper.a(R.id.tv_name,item.getName());
        // The picture loads by URL with no placeholder.
        Glide.with(b).load(item.getImage()).into((ImageView) helper.b(R.id.iv_icon));
    }
}
