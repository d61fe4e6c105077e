/*
 * Delivers one logistics data object, or an error message on failure.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.OrderLogisticsBean;

/**
 * 物流
 */
public interface LogisticsCallback {
    void onLogisticsLoaded(OrderLogisticsBean.DataBean logisticsBean);

    void onError(String error);
}
