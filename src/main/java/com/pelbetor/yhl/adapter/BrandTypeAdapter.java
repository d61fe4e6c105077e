/*
 * Binds a category name and colours it by the item's select flag. A selected row gets the line_bg
 * background with text_red text, and others get white with text_color. The flag lives on the bean,
 * so the owner must change it and refresh the rows for the highlight to move.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.BrandTypeBean;
import com.pelbetor.yhl.util.ColorUtils;

import java.util.List;

public class BrandTypeAdapter extends BaseQuickAdapter<BrandTypeBean.DataBean, BaseViewHolder> {
    public BrandTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandTypeBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getCategoryName());
        helper.setBackgroundColor(R.id.tv_name, ColorUtils.getColor(mContext,item.isSelect()?R.color.line_bg:R.color.white));
        helper.setTextColor(R.id.tv_name,ColorUtils.getColor(mContext,item.isSelect()?R.color.text_red:R.color.text_color));
    }
}
