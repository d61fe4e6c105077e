package com.pelbetor.yhl.presenter;

import android.content.Context;

import com.pelbetor.yhl.api.GoodsListContract;
import com.pelbetor.yhl.api.GoodsRemoteSource;
import com.pelbetor.yhl.bean.CategoryBean;
import com.pelbetor.yhl.bean.ScreenInfoBean;
import com.pelbetor.yhl.bean.SearchGoodsBean;
import com.pelbetor.yhl.bean.ShoppingListBean;
import com.pelbetor.yhl.callback.CategoryCallback;
import com.pelbetor.yhl.callback.ScreenCallback;
import com.pelbetor.yhl.callback.SearchGoodsCallback;
import com.pelbetor.yhl.callback.ShoppingListCallback;

import java.util.List;

/**
 * Each instance serves one view. Only the callback passed to the constructor is non-null, and
 * every result method except showEmptyMessage calls its view without a check.
 */
public class GoodsListPresenter implements GoodsListContract.GoodsListView {

    private Context context;

    private GoodsRemoteSource model;

    private CategoryCallback categoryView;

    private ScreenCallback screenView;

    private ShoppingListCallback shoppingView;

    private SearchGoodsCallback searchView;

    public GoodsListPresenter(Context context, CategoryCallback categoryView, GoodsRemoteSource model) {
        this.context = context;
        this.categoryView = categoryView;
        this.model = model;
    }

    public GoodsListPresenter(Context context, ScreenCallback screenView, GoodsRemoteSource model) {
        this.context = context;
        this.screenView = screenView;
        this.model = model;
    }

    public GoodsListPresenter(Context context, ShoppingListCallback shoppingView, GoodsRemoteSource model) {
        this.context = context;
        this.shoppingView = shoppingView;
        this.model = model;
    }

    public GoodsListPresenter(Context context, SearchGoodsCallback searchView, GoodsRemoteSource model) {
        this.context = context;
        this.searchView = searchView;
        this.model = model;
    }


    /**
     * Each request passes this presenter as the listener. Results return through the GoodsListView
     * methods below.
     */
    public void loadCategories() {
        model.loadCategoryFilters(this, context);
    }

    public void loadScreens() {
        model.loadBrandFilters(this, context);
    }

    /**
     * currentItem is passed last, after this and context. The ids list is forwarded as given.
     */
    public void loadShopping(int REFERENCE, List<Integer> ids, int brand, int page, int orderBy, int currentItem) {
        model.loadGoodsByBrandList(REFERENCE, ids, brand, page, orderBy, this, context, currentItem);
    }

    public void loadFilteredShop(int REFERENCE, int pageNumber, int brand, int orderBy, int currentItem) {
        model.loadGoodsByCategory(REFERENCE, pageNumber, brand, orderBy, this, context, currentItem);
    }

    /**
     * id goes after the listener and context, not with the paging values.
     */
    public void loadCart(int REFERENCE, int pageNumber, int orderBy, int id) {
        model.loadGoodsByBrandId(REFERENCE, pageNumber, orderBy, this, context, id);
    }

    public void loadSearchResults(int REFERENCE, int pageNumber, int brand, int orderBy, int id) {
        model.loadGoodsByGenre(REFERENCE, pageNumber, brand, orderBy, this, context, id);
    }

    /**
     * The search text goes first, with id after the listener and context.
     */
    public void loadSearchText(String s, int REFERENCE, int pageNumber, int id) {
        model.searchGoods(s, REFERENCE, pageNumber, this, context, id);
    }


    /**
     * Requires the CategoryCallback constructor. showError uses the same view.
     */
    @Override
    public void showCategories(List<CategoryBean.DataBean> data) {
        categoryView.onCategoryLoaded(data);
    }

    @Override
    public void showError(String message) {
        categoryView.onError(message);
    }

    @Override
    public void showScreenInfo(List<ScreenInfoBean.DataBean> data) {
        screenView.onScreenLoaded(data);
    }

    /**
     * This is the only guarded result, so an empty-message result on an instance built for another
     * view is dropped instead of throwing.
     */
    @Override
    public void showEmptyMessage(String message) {
        if(screenView != null){
            screenView.onError(message);
        }
    }

    /**
     * Both shopping results and showListMessage need the ShoppingListCallback constructor. Flags
     * and codes pass through unchanged.
     */
    @Override
    public void showShoppingPage(List<ShoppingListBean.DataBean.ListBean> data, boolean isEmpty, int errorCode) {
        shoppingView.onShoppingListPageLoaded(data,isEmpty,errorCode);
    }

    @Override
    public void showShoppingList(List<ShoppingListBean.DataBean.ListBean> data, String message, boolean isEmpty, int errorCode) {
        shoppingView.onShoppingListLoaded(data,message,isEmpty,errorCode);
    }

    @Override
    public void showListMessage(String message, int errorCode) {
        shoppingView.onError(message,errorCode);
    }

    /**
     * Requires the SearchGoodsCallback constructor. showErrorCount uses the same view.
     */
    @Override
    public void showSearchResults(List<SearchGoodsBean.DataBean.ListBean> data, int errorCode) {
        searchView.onSearchLoaded(data,errorCode);
    }

    @Override
    public void showErrorCount(String message, int errorCode) {
        searchView.onError(message,errorCode);
    }

}
