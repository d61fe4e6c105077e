/*
 * Searches goods by keyword and shows the results in a two-column grid with pull-to-refresh and
 * load-more. A search tap or a pull-to-refresh resets the page counter to 1 and asks the presenter
 * for type 0. Load-more raises the page and asks for type 1. The presenter answers through
 * onSearchLoaded or onError with that same type, which decides whether the shared goods list is
 * replaced or added to and which refresh animation stops. The goods list is held here and handed
 * to the adapter, so a change shows only after notifyDataSetChanged.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.SearchGoodsAdapter;
import com.pelbetor.yhl.api.GoodsRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.SearchGoodsBean;
import com.pelbetor.yhl.callback.SearchGoodsCallback;
import com.pelbetor.yhl.presenter.GoodsListPresenter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        SearchGoodsCallback, OnLoadMoreListener, OnRefreshListener {

    private EditText searchInput;
    private RecyclerView goodsList;
    /**
     * Backing list shared with goodsAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list object.
     */
    private List<SearchGoodsBean.DataBean.ListBean> goods;
    private SearchGoodsAdapter goodsAdapter;
    private GoodsListPresenter searchPresenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last searched keyword, reused by refresh and load-more. Until the first successful search
     * tap it is null.
     */
    private String keyword;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        searchInput = (EditText) findView(R.id.et_content);
        findView(R.id.tv_search).setOnClickListener(this);
        goodsList = (RecyclerView) findView(R.id.recyclerView);
        goodsList.setLayoutManager(new GridLayoutManager(this, 2));
        emptyView = (TextView) findView(R.id.tv_empty);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refrshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initListener() {
        // The list and adapter are built here, after initView, because the adapter is attached to
        // the RecyclerView found there.
        goods = new ArrayList<>();
        goodsAdapter = new SearchGoodsAdapter(R.layout.item_first_jingxuan, goods);
        goodsAdapter.setOnItemClickListener(this);
        goodsList.setAdapter(goodsAdapter);
        searchPresenter = new GoodsListPresenter(this, this, new GoodsRemoteSource());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimmed so that input made only of spaces counts as empty and is rejected below.
                keyword = searchInput.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.show(this, "请输入搜索内容");
                    return;
                }
                // A new search starts over at page 1 with type 0, so its results replace the
                // earlier ones instead of being appended.
                page = 1;
                searchPresenter.searchGoods(keyword, page, pageSize, 0);
                break;
        }
    }

    @Override
    public void onError(String message, int type) {
        // Type 0 ends the refresh animation and any other type ends load-more, matching the type
        // passed to searchGoods; a failed load-more gives its page back.
        if (type == 0) refreshLayout.finishRefresh();
        else { refreshLayout.finishLoadMore(); page--; }
        ToastUtils.show(this, message);
    }

    @Override
    public void onSearchLoaded(List<SearchGoodsBean.DataBean.ListBean> listBeans, int type) {
        // Type 0 (a new search or a refresh) replaces the list. Any other type appends one page,
        // e.g. page 2's items go after page 1's.
        if (type == 0) {
            goods.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        goods.addAll(listBeans);
        goodsAdapter.notifyDataSetChanged();
        // The empty view shows only when the whole list is empty, so an empty load-more page after
        // earlier results keeps the grid visible.
        emptyView.setVisibility(goods.size() == 0 ? View.VISIBLE : View.GONE);
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        searchPresenter.searchGoods(keyword, page, pageSize, 0);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page counter goes up before the request.
        page += 1;
        searchPresenter.searchGoods(keyword, page, pageSize, 1);
    }

    // 点击商品进入详情
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the same goods list that the adapter displays.
        bundle.putInt("id", goods.get(position).getId());
        openActivityWithBundle(GoodsInfoActivity.class, bundle);
    }
}
