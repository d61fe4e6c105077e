/*
 * Shows goods in a two-column grid that supports pull-to-refresh and load-more. Goods are fetched
 * by one of three query modes: category with brands, genre, or single category. Each filter method
 * stores its arguments and requests page 1 with loadMode 0. onRefresh and onLoadMore replay the
 * stored query using the current page and sortType. Results arrive in onShoppingListPageLoaded,
 * which replaces the list for loadMode 0 and appends for loadMode 1; onError winds back a failed
 * load-more.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.App;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.ShoppingListAdapter;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.api.GoodsRemoteSource;
import com.pelbetor.yhl.presenter.GoodsListPresenter;
import com.pelbetor.yhl.callback.ShoppingListCallback;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.ShoppingListBean;
import com.pelbetor.yhl.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SecondDataFragment extends BaseFM implements BaseQuickAdapter.OnItemClickListener, ShoppingListCallback, OnLoadMoreListener, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private List<ShoppingListBean.DataBean.ListBean> goodsList;
    private ShoppingListAdapter adapter;
    private GoodsListPresenter presenter;
    /**
     * Set from each page response; onLoadMore asks for another page only while this is true.
     */
    private boolean hasMore;

    /**
     * Passed unchanged to every query; setSortType rereads page 1 with the new value.
     */
    private int sortType = 1;
    // 1: category and brands, 2: genre, 3: one category
    private int queryMode;
    /**
     * The stored filter arguments let refresh and load-more repeat the same query.
     * singleCategoryId is kept apart from categoryId, so modes 1 and 3 do not overwrite each
     * other.
     */
    private int categoryId;
    private List<Integer> brandIds;
    private int genre;
    private int singleCategoryId;

    @Override
    protected void initView(View rootview) {
        refreshLayout = findView(rootview, R.id.refrshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = findView(rootview, R.id.rv_data);
        recyclerView.setLayoutManager(new GridLayoutManager(App.getInstance(), 2));
    }

    @Override
    protected void initData() {
        goodsList = new ArrayList<>();
        adapter = new ShoppingListAdapter(R.layout.item_first_jingxuan, goodsList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new GoodsListPresenter(App.getInstance(), this, new GoodsRemoteSource());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_data;
    }

    @Override
    public void onShoppingListLoaded(List<ShoppingListBean.DataBean.ListBean> dataBeanList, String message, boolean hasMorePage, int loadMode) {

    }

    @Override
    public void onError(String message, int loadMode) {
        // loadMode 0 is a refresh; anything else is a load-more. page-- undoes the increment from
        // onLoadMore: if page 3 fails, page drops back to 2 and the next load-more asks for 3
        // again.
        if (loadMode == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            page--;
        }
        ToastUtils.show(App.getInstance(), message);
    }

    @Override
    public void onShoppingListPageLoaded(List<ShoppingListBean.DataBean.ListBean> pageData, boolean hasMorePage, int loadMode) {
        if (loadMode == 0) {
            // A refresh result replaces the shown goods; a load-more result is added after them.
            if (goodsList != null) goodsList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        goodsList.addAll(pageData);
        adapter.notifyDataSetChanged();
        hasMore = hasMorePage;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        // Reruns page 1 of the current query mode; with no mode chosen, onRefresh only ends the
        // refresh.
        this.onRefresh(refreshLayout);
    }

    public void filterByCategory(int categoryId, List<Integer> brandIds) {
        queryMode = 1;
        page = 1;
        this.categoryId = categoryId;
        this.brandIds = brandIds;
        // The presenter is created here too, so a filter can be applied even before initData has
        // run.
        if (presenter == null) {
            presenter = new GoodsListPresenter(App.getInstance(), this, new GoodsRemoteSource());
        }
        // loadMode 0 makes the result replace the list rather than append to it.
        presenter.loadGoodsByBrandList(categoryId, brandIds, sortType, page, pageSize, 0);
    }

    public void filterByGenre(int genre) {
        queryMode = 2;
        page = 1;
        this.genre = genre;
        if (presenter == null) {
            presenter = new GoodsListPresenter(App.getInstance(), this, new GoodsRemoteSource());
        }
        presenter.loadGoodsByGenre(genre, sortType, page, pageSize, 0);
    }

    /**
     * This one-argument overload selects mode 3; the two-argument version selects mode 1.
     */
    public void filterByCategory(int categoryId) {
        queryMode = 3;
        page = 1;
        this.singleCategoryId = categoryId;
        if (presenter == null) {
            presenter = new GoodsListPresenter(App.getInstance(), this, new GoodsRemoteSource());
        }
        presenter.loadGoodsByCategory(categoryId, sortType, page, pageSize, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without more pages nothing is requested and only the load-more indicator is stopped.
        if (hasMore) {
            page++;
            switch (queryMode) {
                case 1:
                    presenter.loadGoodsByBrandList(categoryId, brandIds, sortType, page, pageSize, 1);
                    break;
                case 2:
                    presenter.loadGoodsByGenre(genre, sortType, page, pageSize, 1);
                    break;
                case 3:
                    presenter.loadGoodsByCategory(singleCategoryId, sortType, page, pageSize, 1);
                    break;
            }
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 of whichever query was chosen last.
        page = 1;
        switch (queryMode) {
            case 1:
                presenter.loadGoodsByBrandList(categoryId, brandIds, sortType, page, pageSize, 0);
                break;
            case 2:
                presenter.loadGoodsByGenre(genre, sortType, page, pageSize, 0);
                break;
            case 3:
                presenter.loadGoodsByCategory(singleCategoryId, sortType, page, pageSize, 0);
                break;
            default:
                // No filter chosen yet: nothing to ask, so the refresh just ends.
                this.refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // position indexes goodsList, the same list instance the adapter was built with.
        ShoppingListBean.DataBean.ListBean dataBean = goodsList.get(position);
        Bundle args = new Bundle();
        args.putInt("id", dataBean.getId());
        openActivityWithBundle(GoodsInfoActivity.class, args);
    }
}
