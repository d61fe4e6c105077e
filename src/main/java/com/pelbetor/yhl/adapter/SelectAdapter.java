/*
 * Shows a row of selectable icons whose image reflects each SelectBean's select flag.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.SelectBean;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    public SelectAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SelectBean item) {
        // Only the icon is bound: selected items get the selected mipmap and all others get the
        // unselected one.
        helper.setImageResource(R.id.iv_sel_tag,item.isSelect()?R.mipmap.iv_evaluate_sel:R.mipmap.iv_evaluate_sel_not);
    }
}
