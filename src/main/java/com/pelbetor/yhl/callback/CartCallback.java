/*
 * Delivers the cart item list or an error, and separately signals that the cart or one item
 * changed.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.GoodsCartBean;

import java.util.List;

/**
 * 购物车
 */
public interface CartCallback {
    void onCartLoaded(List<GoodsCartBean.DataBean> value);

    void onError(String error);

    void onCartChanged();

    void onCartItemUpdated();
}
