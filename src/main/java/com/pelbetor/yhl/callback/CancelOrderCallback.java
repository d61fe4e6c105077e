/*
 * Has four result paths: orders with an int page mode and has-more flag, a list of reason entries,
 * a message after an order update, or an error with an int flag.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

/**
 * 取消订单
 */
public interface CancelOrderCallback {
    void onCancelOrderListLoaded(List<OrderBean.DataBean.ListBean> data, int pageMode, boolean hasMore);

    void onError(String message, int flag);

    void onCancelContentListLoaded(List<CancelOrderCotentBean.ContentBean> reasons);

    void onOrderUpdated(String message);
}
