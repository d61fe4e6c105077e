/*
 * Delivers a coupon list with a has-more flag, or an error; both carry an int type.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.CouponBean;

import java.util.List;

/**
 * 优惠券
 */
public interface CouponCallback {
    void onCouponListLoaded(List<CouponBean.DataBean.ListBean> list, boolean hasMore, int type);

    void onError(String errorMsg, int type);
}
