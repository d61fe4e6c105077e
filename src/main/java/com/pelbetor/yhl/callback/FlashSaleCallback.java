/*
 * Delivers a list of sale entries with a has-more flag, or an error message; both carry an int
 * type.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.MiaoshaBean;

import java.util.List;

/**
 * 秒杀
 */
public interface FlashSaleCallback {
    void onFlashSaleLoaded(List<MiaoshaBean.DataBean.ListBean> list, boolean hasMore, int type);

    void onError(String msg, int type);
}
