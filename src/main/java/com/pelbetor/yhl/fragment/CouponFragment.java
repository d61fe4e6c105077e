/*
 * Lists coupons of type 1 with pull-to-refresh and paging, and hands a tapped coupon to a
 * host-supplied OnCouponClickListener. Requests go through MultiViewPresenter, whose replies land
 * in onCouponListLoaded or onError. A reply marked 0 is a refresh that replaces the list, and one
 * marked 1 is a page to append. page and pageSize live in BaseFM and are kept in step with those
 * replies, with page rolled back when an append fails.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class CouponFragment extends BaseFM implements BaseQuickAdapter.OnItemClickListener, CouponCallback, OnLoadMoreListener, OnRefreshListener {

private SmartRefreshLayout refreshLayout;
private RecyclerView recyclerView;
private CouponAdapter adapter;
private List<CouponBean.DataBean.ListBean> couponList;
private MultiViewPresenter presenter;
private boolean hasMore;
private int type = 1;   // 优惠券类型
/**
 * Null until setListener is called; while it is null, taps do nothing.
 */
private CouponFragment.OnCouponClickListener listener;

public static CouponFragment newInstance() {
    Bundle args = new Bundle();
    CouponFragment fragment = new CouponFragment();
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
    // Registers this fragment as the adapter's item click handler, which goes to onItemClick(adapter,
    // view, position).
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);

    presenter = new MultiViewPresenter(getActivity(), new ShopRemoteSource(), this);
    // First load with request kind 0, so the result replaces the list.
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
        // Rolls back the increment made in onLoadMore.
        page--;
    }
    ToastUtils.show(getActivity(), errorMsg);
}

@Override
public void onCouponListLoaded(List<CouponBean.DataBean.ListBean> list, boolean hasMore, int type) {
    if (type == 0){
        // Refresh replies clear the list first; load-more replies append to it.
        couponList.clear();
        refreshLayout.finishRefresh();
    }else {
        refreshLayout.finishLoadMore();
    }
    couponList.addAll(list);
    adapter.notifyDataSetChanged();
    // The field takes the value of the shadowing parameter and is checked by the next onLoadMore.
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
    page = 1;
    presenter.loadCouponList(type, page, pageSize, 0);
}

@Override
public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (listener != null){
        // position is used directly as an index into couponList, so this assumes the adapter shows
        // that list in the same order.
        listener.onCouponClick(couponList.get(position));
    }
}

/**
 * Can be called at any time, since the field is read again on each tap.
 */
public void setListener(CouponFragment.OnCouponClickListener listener){
    this.listener = listener;
}


/**
 * Implemented by the host to receive the coupon the user taps.
 */
public interface OnCouponClickListener{
    void onCouponClick(CouponBean.DataBean.ListBean bean);
}
}
