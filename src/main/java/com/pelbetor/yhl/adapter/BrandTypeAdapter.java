package com.pelbetor.yhl.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.BrandTypeBean;
import com.pelbetor.yhl.util.ColorUtils;

import java.util.List;

/**
 * Category tab list; the item's select flag decides the colours.
 */
public class BrandTypeAdapter extends a_2<BrandTypeBean.DataBean, b_2> {
    public BrandTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, BrandTypeBean.DataBean item) {
        helper.a(R.id.tv_name,item.getCategoryName());
        // Both background and text colour are set on every bind, so a recycled row does not keep
        // the last selection's colours.
        helper.b(R.id.tv_name, ColorUtils.getColor2(b,item.isSelect()?R.color.line_bg:R.color.white));
        helper.d(R.id.tv_name,ColorUtils.getColor2(b,item.isSelect()?R.color.text_red:R.color.text_color));
    }
}
