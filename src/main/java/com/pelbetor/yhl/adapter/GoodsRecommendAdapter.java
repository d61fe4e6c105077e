/*
 * Binds recommended goods rows with the caption, a Glide-loaded image, a price with a yuan sign
 * and a new-product tag whose visibility is first set from getNewProdict.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.GoodsRecommendBean;

import java.util.List;

public class GoodsRecommendAdapter extends BaseQuickAdapter<GoodsRecommendBean.DataBean, BaseViewHolder> {


    public GoodsRecommendAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRecommendBean.DataBean item) {

        helper.setText(R.id.tv_name, item.getCaption());
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));

        // A value of 2 in getNewProdict marks the item as not new.
        boolean notNew = item.getNewProdict() == 2;
        helper.setVisible(R.id.tv_new_tag, !notNew);


        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        // This call runs after the one above, so the new tag ends up hidden on every bound row
        // whatever getNewProdict returns.
        helper.setVisible(R.id.tv_new_tag, false);

    }
}
