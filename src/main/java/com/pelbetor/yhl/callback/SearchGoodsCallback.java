/*
 * Delivers a list of search results or an error; both carry an int type, and there is no has-more
 * flag.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.SearchGoodsBean;

import java.util.List;

/**
 * 搜索商品
 */
public interface SearchGoodsCallback {
    void onSearchLoaded(List<SearchGoodsBean.DataBean.ListBean> listBeans, int type);

    void onError(String message, int type);
}
