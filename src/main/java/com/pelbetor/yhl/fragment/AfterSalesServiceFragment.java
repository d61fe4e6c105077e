/*
 * Shows the user's orders that can go to after-sales service in a pull-to-refresh list, and opens
 * the return screen for a chosen goods item. MultiViewPresenter loads pages and answers through
 * onOrderListLoaded or onError. Each answer carries a type: 0 means a fresh first page and 1 means
 * a page to append. The page and pageSize fields come from BaseFM and are shared by refresh,
 * load-more and the error path, which rolls page back when an appended page fails. initView must
 * run before initData, because initData attaches the adapter to the RecyclerView that initView
 * looks up.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.SalesReturnActivity;
import com.pelbetor.yhl.adapter.OrderAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.OrderBean;
import com.pelbetor.yhl.callback.OrderListCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesServiceFragment extends BaseFM implements OrderAdapter.OnApplyClickListener, OrderListCallback, OnLoadMoreListener, OnRefreshListener {

private RecyclerView recyclerView;
private TextView emptyView;
private SmartRefreshLayout refreshLayout;
private OrderAdapter adapter;
private List<OrderBean.DataBean.ListBean> orderList;
private MultiViewPresenter presenter;
/**
 * Starts false, so a load-more gesture before the first response only closes the footer.
 */
private boolean hasMore = false;

@Override
protected void initView(View rootView) {
    recyclerView = findView(rootView, R.id.recyclerView);
    emptyView = findView(rootView, R.id.tv_null);
    refreshLayout = findView(rootView, R.id.refrshlayout);

    // Registers this fragment as both the pull-to-refresh and the load-more listener.
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
}

@Override
protected void initData() {
    orderList = new ArrayList<>();
    adapter = new OrderAdapter(R.layout.item_after_sales_service, orderList);
    adapter.setOnApplyClickListener(this);
    recyclerView.setAdapter(adapter);

    // The fragment itself is the OrderListCallback, so results come back to onOrderListLoaded and
    // onError.
    presenter = new MultiViewPresenter(getContext(), new ShopRemoteSource(), this);
}

@Override
public void onResume() {
    // Every resume restarts from page 1 and replaces the list, so the list is reloaded after
    // returning from the return screen.
    super.onResume();
    page = 1;
    // Skips the request if initData has not yet created the presenter.
    if (presenter != null) {
        presenter.loadAfterSalesList(UserPrefs.getInstance().getUserId(), page, pageSize, 0);
    }
}

@Override
protected int getLayoutId() {
    return R.layout.fragment_after_sales;
}

@Override
public void onError(String errorMsg, int type) {
    if (type == 0) {
        refreshLayout.finishRefresh();
    } else {
        refreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again:
        // if page 3 fails, page drops to 2 and the next pull requests 3.
        page--;
    }
    ToastUtils.show(getContext(), errorMsg);
}

@Override
public void onOrderListLoaded(List<OrderBean.DataBean.ListBean> orders, boolean hasMore, int type) {
    if (type == 0) {
        // A type 0 response replaces the list; any other type appends to it.
        orderList.clear();
        refreshLayout.finishRefresh();
    } else {
        refreshLayout.finishLoadMore();
    }
    orderList.addAll(orders);
    adapter.notifyDataSetChanged();

    emptyView.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
    // The parameter shadows the field, hence the explicit this.
    this.hasMore = hasMore;
}

@Override
public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    page = 1;
    presenter.loadAfterSalesList(UserPrefs.getInstance().getUserId(), page, pageSize, 0);
}

@Override
public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    if (hasMore) {
        page++;
        presenter.loadAfterSalesList(UserPrefs.getInstance().getUserId(), page, pageSize, 1);
    } else {
        refreshLayout.finishLoadMore();
    }
}


@Override
public void onApplyClick(int orderPos, int goodsPos) {
    // orderPos indexes orderList and goodsPos indexes that order's goods list, so both must be in
    // range; a null order, goods list or goods entry opens nothing.
    OrderBean.DataBean.ListBean item = orderList.get(orderPos);
    if (item != null && item.getLyOrderGoods() != null) {
        OrderBean.DataBean.ListBean.LyOrderGoodsBean lyOrderGoodsBean = item.getLyOrderGoods().get(goodsPos);
        if (lyOrderGoodsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNum", item.getOrderSn());
            bundle.putSerializable("listBean", lyOrderGoodsBean);
            // Uses request code 1 and passes the order number and the serializable goods entry as
            // extras.
            openActivityForResult(SalesReturnActivity.class, 1, bundle);
        }
    }
}
}
