/*
 * Binds one cancellation reason: its text, plus a checked or unchecked icon chosen from the item's
 * isCkeck flag. Selection is kept on the bean, so toggling the flag and refreshing the row are up
 * to the owner.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;

import java.util.List;

/**
 * 取消理由
 */

public class CancelReasonAdapter extends BaseQuickAdapter<CancelOrderCotentBean.ContentBean, BaseViewHolder> {

    public CancelReasonAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancelOrderCotentBean.ContentBean item) {
        helper.setText(R.id.tv_content,item.getContentStr());
        helper.setImageResource(R.id.iv_check,item.isCkeck()?R.mipmap.iv_location_check:R.mipmap.iv_location_check_not);
    }
}
