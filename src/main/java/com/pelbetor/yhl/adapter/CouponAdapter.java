/*
 * Binds one coupon card: the amount after "¥", the minimum-point text, the name, the platform line
 * and the expiry line. couponType decides the look. Types 3 and 4 show a stamp (coupon_end_tag for
 * 3, coupon_pass_tag for 4), hide the use button and hint tag, and get the grey background. Every
 * other type shows the use button on the red background.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.DataBean.ListBean, BaseViewHolder> {
    public CouponAdapter(int layoutResId,  List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_money,"¥"+item.getTypePrice());
        helper.setText(R.id.tv_state,item.getMinPoint());
        helper.setText(R.id.tv_hint_one,item.getName());
        helper.setText(R.id.tv_hint_two,"适用于"+item.getPlatformType());
        helper.setText(R.id.tv_time,"有效期至"+item.getSendEndDate());
        if (item.getCouponType()==3||item.getCouponType()==4) {
            helper.setVisible(R.id.iv_state,true);
            helper.setBackgroundRes(R.id.iv_state,item.getCouponType()==3?R.mipmap.coupon_end_tag:R.mipmap.coupon_pass_tag);
            helper.setVisible(R.id.tv_use,false);
            helper.setVisible(R.id.iv_hint_tag,false);
        }else{
            helper.setVisible(R.id.iv_state,false);
            helper.setVisible(R.id.tv_use,true);
            // 1新券，2即将到期显示提示
            helper.setVisible(R.id.iv_hint_tag,item.getCouponType()==1||item.getCouponType()==2);
            // The hint image is set even when the tag is hidden; type 1 gets coupon_new_hint, and
            // any other type gets coupon_end_hint.
            helper.setBackgroundRes(R.id.iv_hint_tag,item.getCouponType()==1?R.mipmap.coupon_new_hint:R.mipmap.coupon_end_hint);
        }
        helper.setBackgroundRes(R.id.rel_hint,(item.getCouponType()==3||item.getCouponType()==4)? R.mipmap.coupon_grey_bg:R.mipmap.coupon_red_bg);

    }
}
