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
    /**
     * Callbacks for goods list and search screens.
     */
    interface GoodsListView {
        void showError(String message);

        void showScreenInfo(List<ScreenInfoBean.DataBean> dataBeans);

        /**
         * sort is passed back so the view can match the results to the sort order that was
         * requested.
         */
        void showShoppingList(List<ShoppingListBean.DataBean.ListBean> listBeans, String sort, boolean isHasNextPage, int page);

        void showErrorCount(String errorCode, int count);

        void showListMessage(String messageCode, int messageCount);

        void showCategories(List<CategoryBean.DataBean> dataBeans);

        void showSearchResults(List<SearchGoodsBean.DataBean.ListBean> listBeans, int page);

        void showEmptyMessage(String sort);

        void showShoppingPage(List<ShoppingListBean.DataBean.ListBean> listBeans, boolean isHasNextPage, int page);
    }
}
