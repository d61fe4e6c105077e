/*
 * Shows coupons of list type 3 in a paged list that can be refreshed by pulling down or extended
 * by pulling up, without item clicks. initData creates MultiViewPresenter with this fragment as
 * the CouponCallback and sends the first request. Later requests come from onRefresh and
 * onLoadMore. Each reply names its request kind: 0 for a refresh that replaces couponList and 1
 * for a page appended to it. onError uses the same kind to close the right indicator.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.CouponAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.CouponBean;
import com.pelbetor.yhl.callback.CouponCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponPassFragment extends BaseFM implements CouponCallback, OnLoadMoreListener, OnRefreshListener {

private SmartRefreshLayout refreshLayout;
private RecyclerView recyclerView;
private CouponAdapter adapter;
private List<CouponBean.DataBean.ListBean> couponList;
private MultiViewPresenter presenter;
private boolean hasMore;
/**
 * Fixed for this fragment and passed as the first argument of every loadCouponList call.
 */
private int type = 3;   // 优惠券类型

public static CouponPassFragment newInstance() {
    Bundle args = new Bundle();
    CouponPassFragment fragment = new CouponPassFragment();
    fragment.setArguments(args);
    return fragment;
}

@Override
protected void initView(View rootView) {
    refreshLayout = findView(rootView, R.id.refrshlayout);
    recyclerView = findView(rootView, R.id.recyclerView);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    refreshLayout.setOnLoadMoreListener(this);
    refreshLayout.setOnRefreshListener(this);
}

@Override
protected void initData() {
    couponList = new ArrayList<>();
    adapter = new CouponAdapter(R.layout.item_coupon, couponList);
    recyclerView.setAdapter(adapter);

    presenter = new MultiViewPresenter(getActivity(), new ShopRemoteSource(), this);
    // Initial request; kind 0 means the reply clears couponList before adding to it.
    presenter.loadCouponList(type, page, pageSize, 0);
}

@Override
protected int getLayoutId() {
    return R.layout.fragment_coupon;
}

@Override
public void onError(String errorMsg, int type) {
    if (type == 0) {
        refreshLayout.finishRefresh();
    } else {
        refreshLayout.finishLoadMore();
        // On a failed append, page goes back by one, for example from 4 to 3, so the next
        // load-more asks for 4 again.
        page--;
    }
    ToastUtils.show(getActivity(), errorMsg);
}

@Override
public void onCouponListLoaded(List<CouponBean.DataBean.ListBean> list, boolean hasMore, int type) {
    if (type == 0){
        couponList.clear();
        refreshLayout.finishRefresh();
    }else {
        refreshLayout.finishLoadMore();
    }
    couponList.addAll(list);
    adapter.notifyDataSetChanged();
    // Kept for the next onLoadMore, which sends no request while it is false.
    this.hasMore = hasMore;
}

@Override
public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    if (hasMore){
        page++;
        presenter.loadCouponList(type, page, pageSize, 1);
    }else {
        refreshLayout.finishLoadMore();
    }
}

@Override
public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    // Refresh always restarts at page 1, however far paging had gone.
    page = 1;
    presenter.loadCouponList(type, page, pageSize, 0);
}

}
