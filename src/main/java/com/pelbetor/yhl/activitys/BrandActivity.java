/*
 * Lists the goods of one brand, whose id comes from the "brandId" extra (0 if absent), with
 * pull-to-refresh and paged load-more through GoodsListPresenter. When the response carries a
 * comma-separated banner string, it also shows a banner carousel. Each request passes a load flag,
 * 0 for a first page or refresh and 1 for an appended page. Every callback uses that flag to
 * choose between clearing the list and appending to it, and to decide which refresh indicator to
 * stop. The page counter moves forward before a load-more and back on error, and hasMore from the
 * last response decides whether load-more asks for another page.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.App;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.CarouselAdapter;
import com.pelbetor.yhl.adapter.ShoppingListAdapter2;
import com.pelbetor.yhl.api.GoodsRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.ShoppingListBean;
import com.pelbetor.yhl.callback.ShoppingListCallback;
import com.pelbetor.yhl.presenter.GoodsListPresenter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.BannerIndicator;
import com.pelbetor.yhl.views.carousel.CarouselViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrandActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ShoppingListCallback, OnLoadMoreListener, OnRefreshListener {
    private CarouselViewPager carousel;
    private LinearLayout indicatorLayout;
    private BannerIndicator indicatorListener;
    private RelativeLayout bannerLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GoodsListPresenter presenter;
    private ShoppingListAdapter2 adapter;
    private List<ShoppingListBean.DataBean.ListBean> brandList;
    private int brandId;
    /**
     * False until a response arrives, so a load-more before the first response only stops the
     * indicator.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("\u54c1\u724c\u4e13\u573a");
        carousel = (CarouselViewPager) findView(R.id.viewpager);
        indicatorLayout = (LinearLayout) findView(R.id.ll_indicator);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refrshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_brand);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        bannerLayout = (RelativeLayout) findView(R.id.rel_banner);
    }

    @Override
    protected void initData() {
        brandId = getIntent().getIntExtra("brandId", 0);
        brandList = new ArrayList<>();
        adapter = new ShoppingListAdapter2(R.layout.item_brand, brandList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new GoodsListPresenter(App.getInstance(), this, new GoodsRemoteSource());
        // The first request uses flag 0, so its response clears the list and ends the refresh
        // indicator like a pull-to-refresh.
        presenter.loadGoodsByBrandId(brandId, page, pageSize, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with flag 0, so the response replaces the whole list.
        page = 1;
        presenter.loadGoodsByBrandId(brandId, page, pageSize, 0);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            // The page is advanced before the request, and onError steps it back on failure so the
            // next attempt asks for the same page. Example: from page 2, a failed load-more goes
            // to 3 and then back to 2.
            page++;
            presenter.loadGoodsByBrandId(brandId, page, pageSize, 1);
        } else {
            // With no more pages the indicator stops at once and nothing is requested.
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String message, int load) {
        // The load flag chooses which refresh-layout call ends the running indicator: 0 for
        // refresh, 1 for load-more, whose page is given back to be asked again.
        if (load == 0)
            refreshLayout.finishRefresh();
        else {
            refreshLayout.finishLoadMore();
            page--;
        }

        ToastUtils.show(this, message);
    }

    @Override
    public void onShoppingListPageLoaded(List<ShoppingListBean.DataBean.ListBean> listBeans, boolean hasMore, int load) {
        // Flag 0 clears the list before adding so a refresh replaces it; flag 1 appends to it.
        if (load == 0) {
            brandList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        brandList.addAll(listBeans);
        adapter.notifyDataSetChanged();
        // Read by the next onLoadMore to decide whether another page is requested.
        this.hasMore = hasMore;
    }

    @Override
    public void onShoppingListLoaded(List<ShoppingListBean.DataBean.ListBean> listBeans, String banners, boolean hasMore, int load) {
        // List handling matches onShoppingListPageLoaded; the banner handling below is the only
        // difference.
        if (load == 0) {
            brandList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        brandList.addAll(listBeans);
        adapter.notifyDataSetChanged();
        this.hasMore = hasMore;
        if (!StringUtils.isEmpty(banners)) {
            // Example: "a,b,c" gives three banners, and an offscreen limit of 3 keeps up to three
            // pages on each side alive.
            List<String> bannerList = Arrays.asList(banners.split(","));
            CarouselAdapter carouselAdapter = new CarouselAdapter(this, bannerList, carousel, this);
            carousel.setAdapter(carouselAdapter);
            carousel.setOffscreenPageLimit(bannerList.size());
            // The indicator is built on the first response with banners and afterwards only given
            // the new page count.
            if (indicatorListener == null) {
                indicatorListener = new BannerIndicator(App.getInstance(), carousel, indicatorLayout, carouselAdapter.getPageCount());
            } else {
                indicatorListener.setCount(carouselAdapter.getPageCount());
            }
            // Removed first so a reload leaves it attached once.
            carousel.removeOnPageChangeListener(indicatorListener);
            carousel.addOnPageChangeListener(indicatorListener);
        }
        // An empty banner string hides the banner area, but any carousel adapter set by an earlier
        // response stays in place.
        bannerLayout.setVisibility(StringUtils.isEmpty(banners) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes brandList, which the adapter was built on.
        ShoppingListBean.DataBean.ListBean bean = brandList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id", bean.getId());
        openActivityWithBundle(GoodsInfoActivity.class, bundle);
    }
}
