/*
 * Binds each flash-sale item to a row with an image, a caption, the sale price and the original
 * price struck through. The row also has a progress bar for how much of the stock has sold and a
 * hint text showing how many are left.
 */
package com.pelbetor.yhl.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.MiaoshaBean;

import java.util.List;

public class SeckillAdapter extends BaseQuickAdapter<MiaoshaBean.DataBean.ListBean, BaseViewHolder> {
    public SeckillAdapter(int layoutResId, List<MiaoshaBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiaoshaBean.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getCaption());
        helper.setText(R.id.tv_price, "秒杀价¥" + item.getSeckillPrice());
        helper.setText(R.id.tv_old_price, "原价¥" + item.getOldPrice());
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        // The strike-through flag is ORed into the existing flags, so applying it again on a
        // reused row changes nothing.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With no stock left, the bar is filled and the sold-out text replaces the remaining
        // count.
        if (item.getSeckillSurplusNumber() == 0) {
            helper.setProgress(R.id.progress_num, 100);
            helper.setText(R.id.tv_progress_hint, "已抢完");
        } else if (item.getSeckillNumber() == item.getSeckillSurplusNumber()) {
            helper.setProgress(R.id.progress_num, 0);
            helper.setText(R.id.tv_progress_hint, "仅剩" + item.getSeckillSurplusNumber() + "个");
        } else {
            // The share already sold: total minus remaining, over total. For example, 20 and 5
            // give 75. Above 100 the bar is capped at 90, not at 100.
            int progress = (int) ((item.getSeckillNumber() - item.getSeckillSurplusNumber()) / (double) item.getSeckillNumber() * 100);
            if (progress > 100) {
                progress = 90;
            }
            helper.setProgress(R.id.progress_num, progress);
            helper.setText(R.id.tv_progress_hint, "仅剩" + item.getSeckillSurplusNumber() + "个");
        }
    }
}
