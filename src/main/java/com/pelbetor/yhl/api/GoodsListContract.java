/*
 * Declares the callbacks a goods-list screen implements to receive categories, filter options,
 * shopping-list pages and search results, each paired with an error callback that takes a message.
 */
package com.pelbetor.yhl.api;

import com.pelbetor.yhl.bean.CategoryBean;
import com.pelbetor.yhl.bean.ScreenInfoBean;
import com.pelbetor.yhl.bean.SearchGoodsBean;
import com.pelbetor.yhl.bean.ShoppingListBean;

import java.util.List;

/**
 * 商品列表页面业务层合约
 */
public interface GoodsListContract {
    interface GoodsListView {
        void showCategoryError(String message);

        void showScreenInfo(List<ScreenInfoBean.DataBean> dataBeans);

        /**
         * Paged callbacks carry the page number and, for shopping lists, whether another page
         * exists; only showShoppingList also passes a banner URL, while showShoppingPage omits it.
         */
        void showShoppingList(List<ShoppingListBean.DataBean.ListBean> listBeans, String bannerUrl, boolean isHasNextPage, int page);

        void showSearchError(String message, int page);

        void showShoppingListError(String message, int page);

        void showCategories(List<CategoryBean.DataBean> dataBeans);

        void showSearchResults(List<SearchGoodsBean.DataBean.ListBean> listBeans, int page);

        void showScreenInfoError(String message);

        void showShoppingPage(List<ShoppingListBean.DataBean.ListBean> listBeans, boolean isHasNextPage, int page);
    }
}
