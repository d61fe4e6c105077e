/*
 * Delivers a list of orders with a has-more flag, or an error; both carry an int type.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.OrderBean;

import java.util.List;

/**
 * 订单列表
 */
public interface OrderListCallback {
    void onOrderListLoaded(List<OrderBean.DataBean.ListBean> data, boolean hasMore, int type);

    void onError(String errorMsg, int type);
}
