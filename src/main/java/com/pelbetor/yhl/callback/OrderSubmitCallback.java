/*
 * Delivers order submit info, the data returned after an order is submitted, or an error message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.OrderSubmitBean;
import com.pelbetor.yhl.bean.OrderSubmitInfoBean;

/**
 * 确认订单
 */
public interface OrderSubmitCallback {
    void onSubmitInfoLoaded(OrderSubmitInfoBean.DataBean submitInfo);

    void onError(String error);

    void onOrderSubmitted(OrderSubmitBean.DataBean submitInfo);
}
