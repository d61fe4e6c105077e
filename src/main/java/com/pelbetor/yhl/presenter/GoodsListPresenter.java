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
 * every result method except showScreenInfoError calls its view without a check.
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
    public void loadCategoryFilters() {
        model.loadCategoryFilters(this, context);
    }

    public void loadBrandFilters() {
        model.loadBrandFilters(this, context);
    }

    /**
     * page is passed last, after this and context. The brandIds list is forwarded as given.
     */
    public void loadGoodsByBrandList(int categoryId, List<Integer> brandIds, int type, int currentPage, int pageSize, int page) {
        model.loadGoodsByBrandList(categoryId, brandIds, type, currentPage, pageSize, this, context, page);
    }

    public void loadGoodsByCategory(int categoryId, int type, int currentPage, int pageSize, int page) {
        model.loadGoodsByCategory(categoryId, type, currentPage, pageSize, this, context, page);
    }

    /**
     * page goes after the listener and context, not with the paging values.
     */
    public void loadGoodsByBrandId(int brandId, int currentPage, int pageSize, int page) {
        model.loadGoodsByBrandId(brandId, currentPage, pageSize, this, context, page);
    }

    public void loadGoodsByGenre(int genre, int type, int currentPage, int pageSize, int page) {
        model.loadGoodsByGenre(genre, type, currentPage, pageSize, this, context, page);
    }

    /**
     * The search text goes first, with page after the listener and context.
     */
    public void searchGoods(String message, int currentPage, int pageSize, int page) {
        model.searchGoods(message, currentPage, pageSize, this, context, page);
    }


    /**
     * Requires the CategoryCallback constructor. showCategoryError uses the same view.
     */
    @Override
    public void showCategories(List<CategoryBean.DataBean> data) {
        categoryView.onCategoryLoaded(data);
    }

    @Override
    public void showCategoryError(String message) {
        categoryView.onError(message);
    }

    @Override
    public void showScreenInfo(List<ScreenInfoBean.DataBean> data) {
        screenView.onScreenLoaded(data);
    }

    /**
     * This is the only guarded result, so a screen-info error on an instance built for another
     * view is dropped instead of throwing.
     */
    @Override
    public void showScreenInfoError(String message) {
        if(screenView != null){
            screenView.onError(message);
        }
    }

    /**
     * Both shopping results and showShoppingListError need the ShoppingListCallback constructor.
     * Flags and pages pass through unchanged.
     */
    @Override
    public void showShoppingPage(List<ShoppingListBean.DataBean.ListBean> data, boolean hasNextPage, int page) {
        shoppingView.onShoppingListPageLoaded(data,hasNextPage,page);
    }

    @Override
    public void showShoppingList(List<ShoppingListBean.DataBean.ListBean> data, String bannerUrl, boolean hasNextPage, int page) {
        shoppingView.onShoppingListLoaded(data,bannerUrl,hasNextPage,page);
    }

    @Override
    public void showShoppingListError(String message, int page) {
        shoppingView.onError(message,page);
    }

    /**
     * Requires the SearchGoodsCallback constructor. showSearchError uses the same view.
     */
    @Override
    public void showSearchResults(List<SearchGoodsBean.DataBean.ListBean> data, int page) {
        searchView.onSearchLoaded(data,page);
    }

    @Override
    public void showSearchError(String message, int page) {
        searchView.onError(message,page);
    }

}
