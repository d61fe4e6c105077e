/*
 * Binds one goods line that is waiting for a review: its caption, spec and picture, with the
 * quantity always shown as "x1". btn_evaluate is registered as a child click, so the owner's
 * OnItemChildClickListener receives its taps together with the row position.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.EvaluateListBean;

import java.util.List;

public class EvaluateGoodsAdapter extends BaseQuickAdapter<EvaluateListBean.DataBean.ListBean.LyCommentsBean, BaseViewHolder> {
    public EvaluateGoodsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean.DataBean.ListBean.LyCommentsBean item) {
        helper.setText(R.id.tv_name,item.getCaption());
        helper.setText(R.id.tv_info,item.getSpec());
        helper.setText(R.id.tv_sum,"x1");
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.addOnClickListener(R.id.btn_evaluate);
    }
}
