package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.BrandTypeBean;

import java.util.List;

/**
 * Brand cell with a name and a logo loaded by URL.
 */
public class BrandAdapter2 extends a_2<BrandTypeBean.DataBean.CategoryListBean, b_2> {
    public BrandAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, BrandTypeBean.DataBean.CategoryListBean item) {
        helper.a(R.id.tv_name,item.getBrandName());
        // The picture is loaded with no placeholder, so a recycled cell may show the old logo
        // until the load finishes.
        Glide.with(b).load(item.getBrandImage()).into((ImageView) helper.b(R.id.iv_icon));
    }
}
