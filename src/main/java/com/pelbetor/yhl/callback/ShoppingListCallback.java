/*
 * Has two success paths, a list page with has-more, or a list plus a banner string and has-more;
 * errors and both successes carry the int load value.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.ShoppingListBean;

import java.util.List;

/**
 * 商品列表
 */
public interface ShoppingListCallback {
    void onShoppingListPageLoaded(List<ShoppingListBean.DataBean.ListBean> listBeans, boolean hasMore, int load);

    void onShoppingListLoaded(List<ShoppingListBean.DataBean.ListBean> listBeans, String banners, boolean hasMore, int load);

    void onError(String message, int load);
}
