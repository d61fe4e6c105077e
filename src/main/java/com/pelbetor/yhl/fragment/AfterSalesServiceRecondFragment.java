/*
 * Lists after-sales records with pull-to-refresh and paged loading, and opens a detail screen for
 * a tapped record. MultiViewPresenter delivers pages to onListLoaded or onError. Type 0 marks a
 * first page that replaces the list and type 1 a page that is appended. page and pageSize come
 * from BaseFM, and a failed append rolls page back so the same page is asked for again. The
 * records request carries no user id, unlike the order list request.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.RecordInfoActivity;
import com.pelbetor.yhl.adapter.AfterSalesRecordAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;
import com.pelbetor.yhl.callback.AfterSalesRecordCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesServiceRecondFragment extends BaseFM implements AfterSalesRecordAdapter.OnRecordClickListener, AfterSalesRecordCallback, OnLoadMoreListener, OnRefreshListener {

/**
 * Defaults to false, so load-more only closes its footer until a response reports more pages.
 */
private boolean hasMore;
private TextView emptyView;
private RecyclerView recyclerView;
private SmartRefreshLayout refreshLayout;
private AfterSalesRecordAdapter adapter;
private List<AfterSalesServiceRecondBean.DataBean.ListBean> recordList;
private MultiViewPresenter presenter;

@Override
protected void initView(View rootView) {
    recyclerView = findView(rootView, R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    emptyView = findView(rootView, R.id.tv_null);
    refreshLayout = findView(rootView, R.id.refrshlayout);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
}

@Override
protected void initData() {
    recordList = new ArrayList<>();
    adapter = new AfterSalesRecordAdapter(R.layout.item_after_sales_service, recordList);
    adapter.setListener(this);
    recyclerView.setAdapter(adapter);
    // Passing this as the AfterSalesRecordCallback routes results to onListLoaded and onError.
    presenter = new MultiViewPresenter(getContext(), new ShopRemoteSource(), this);
}

@Override
public void onResume() {
    super.onResume();
    // Reloads page 1 on every resume; the null check covers a resume before initData has built the
    // presenter.
    page = 1;
    if (presenter != null) {
        presenter.loadAfterSaleRecords(page, pageSize, 0);
    }
}

@Override
protected int getLayoutId() {
    return R.layout.fragment_after_sales_service_recond;
}

@Override
public void onError(String errorMsg, int type) {
    if (type == 0) {
        refreshLayout.finishRefresh();
    } else {
        refreshLayout.finishLoadMore();
        // Rolls back the page++ done in onLoadMore, so a failed page 2 leaves page at 1 and the
        // next load-more requests 2 again.
        page--;
    }
    ToastUtils.show(getContext(), errorMsg);
}

@Override
public void onListLoaded(List<AfterSalesServiceRecondBean.DataBean.ListBean> records, boolean hasMore, int type) {
    if (type == 0) {
        recordList.clear();
        refreshLayout.finishRefresh();
    } else {
        refreshLayout.finishLoadMore();
    }
    recordList.addAll(records);
    adapter.notifyDataSetChanged();

    // The placeholder is shown only when the merged list is empty, so an empty appended page keeps
    // it hidden while earlier records remain.
    emptyView.setVisibility(recordList.size() == 0 ? View.VISIBLE : View.GONE);
    this.hasMore = hasMore;
}

@Override
public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    page = 1;
    presenter.loadAfterSaleRecords(page, pageSize, 0);
}

@Override
public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    if (hasMore) {
        page++;
        presenter.loadAfterSaleRecords(page, pageSize, 1);
    } else {
        refreshLayout.finishLoadMore();
    }
}

@Override
public void onRecordClick(int pos) {
    // pos must be a valid index into recordList.
    AfterSalesServiceRecondBean.DataBean.ListBean listBean = recordList.get(pos);
    Bundle bundle = new Bundle();
    bundle.putInt("id", listBean.getAfterSaleId());
    // Opens RecordInfoActivity with the record's after-sale id and a fixed type of 1 as extras.
    bundle.putInt("type", 1);
    openActivityWithBundle(RecordInfoActivity.class, bundle);
}
}
