package com.pelbetor.yhl.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;

import java.util.List;

/**
 * 取消理由
 */

public class CancelReasonAdapter extends a_2<CancelOrderCotentBean.ContentBean, b_2> {

    /**
     * Cancel reason list; each row shows its checked state from the bean.
     */
    public CancelReasonAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, CancelOrderCotentBean.ContentBean item) {
        helper.a(R.id.tv_content,item.getContentStr());
        // Picks the checked or unchecked mark from the bean flag; the flag itself is changed
        // outside this adapter.
        helper.a(R.id.iv_check,item.isCkeck()?R.mipmap.iv_location_check:R.mipmap.iv_location_check_not);
    }
}
