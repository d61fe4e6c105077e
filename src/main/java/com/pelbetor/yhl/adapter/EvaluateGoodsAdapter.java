package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.EvaluateListBean;

import java.util.List;

/**
 * Goods line inside an order waiting for review.
 */
public class EvaluateGoodsAdapter extends a_2<EvaluateListBean.DataBean.ListBean.LyCommentsBean, b_2> {
    public EvaluateGoodsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, EvaluateListBean.DataBean.ListBean.LyCommentsBean item) {
        helper.a(R.id.tv_name,item.getCaption());
        helper.a(R.id.tv_info,item.getSpec());
        // The count is always shown as "x1", whatever the data holds.
        helper.a(R.id.tv_sum,"x1");
        Glide.with(b).load(item.getImage()).into((ImageView) helper.b(R.id.iv_icon));
        helper.a(R.id.btn_evaluate);
    }
}
