/*
 * Lists flash-sale items in pages, with a countdown to the end of the current session and a title
 * bar that fades in as the page scrolls. initListener builds the list and adapter, then asks
 * ShopPresenter for page 1. The presenter reports back through onFlashSaleLoaded or onError with
 * the type it was given: 0 for a refresh and 1 for a load-more. Pull to refresh resets the shared
 * page counter and load-more advances it. Tapping an item opens GoodsInfoActivity with that item's
 * ids.
 */
package com.pelbetor.yhl.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.SeckillAdapter;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.MiaoshaBean;
import com.pelbetor.yhl.callback.FlashSaleCallback;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.MiaoshaTimeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MiaoShaListActivity extends BaseUI implements View.OnClickListener, View.OnScrollChangeListener ,
        BaseQuickAdapter.OnItemClickListener, FlashSaleCallback, OnLoadMoreListener ,OnRefreshListener {
    private ImageButton floatingBackButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView titleView;
    private RelativeLayout titleRoot;
    private MiaoshaTimeView timeView;
    private ShopPresenter presenter;
    /**
     * Backing list for the adapter and the index source for onItemClick; a type 0 result replaces
     * its contents and a type 1 result appends to them.
     */
    private List<MiaoshaBean.DataBean.ListBean> dataList;
    private SeckillAdapter adapter;
    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        ScrollView scrollView = findView(R.id.scrollView);
        scrollView.setOnScrollChangeListener(this);
        View backButton = findView(R.id.ib_back);
        backButton.setOnClickListener(this);
        floatingBackButton = findView(R.id.miaosha_back);
        floatingBackButton.setOnClickListener(this);
        titleRoot = findView(R.id.ll_title_root);
        titleView = findView(R.id.tv_middle);
        titleView.setText("秒杀专区");
        timeView = findView(R.id.ms_time);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findView(R.id.refrshlayout);
        // The same activity is registered as both refresh and load-more listener.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initListener() {
        // The session end time comes from the launching intent's "miaoShaTime" extra and is handed
        // to the countdown view before the countdown starts.
        String miaoShaTime = getIntent().getStringExtra("miaoShaTime");
        timeView.setToTime(miaoShaTime);
        timeView.initCountdown();
        timeView.setHint("距离本场结束剩余");
        timeView.startCountdown();
        // The list and adapter must exist before the first request, since the presenter's callback
        // writes into dataList and notifies adapter.
        dataList = new ArrayList<>();
        adapter = new SeckillAdapter(R.layout.item_miaosha,dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        presenter = new ShopPresenter(this,this,new ShopApiImpl());
        // The first page is requested with type 0, so its result takes the refresh path and clears
        // the list.
        presenter.loadMiaosha(page, pageSize,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_miao_sha_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.miaosha_back:
                finish();
                break;
        }
    }

    // Fades the title bar in over the first 100px of scrolling
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= 0) {
            titleRoot.setVisibility(View.GONE);
            floatingBackButton.setVisibility(View.VISIBLE);
        } else if (scrollY > 0 && scrollY <= 100) {
            // For scrollY = 50, percent is 0.5 and the background alpha becomes (int)(255 * 0.5) =
            // 127; at scrollY = 100 it reaches 255.
            double percent = (double) scrollY / 100;
            titleRoot.setVisibility(View.VISIBLE);
            floatingBackButton.setVisibility(View.GONE);
            // mutate() gives this view its own drawable state, so the alpha change does not alter
            // other views sharing the same background resource.
            titleRoot.getBackground().mutate().setAlpha((int) (255 * percent));
        }
        else {
            // Past 100px only visibility is set; the alpha keeps the value from the last scroll
            // event that fell inside the range.
            titleRoot.setVisibility(View.VISIBLE);
            floatingBackButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg, int type) {
        // The type decides which indicator to close, refresh or load-more, so a failed request
        // never leaves it spinning. A failed load-more gives its page back to be asked again.
        if (type == 0) {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
            page--;
        }
        ToastUtils.show(this,msg);
    }

    @Override
    public void onFlashSaleLoaded(List<MiaoshaBean.DataBean.ListBean> listBeen, boolean hasMore, int type) {
        // A refresh result replaces the list and closes the refresh spinner; any other type
        // appends and closes the load-more footer.
        if (type == 0) {
            dataList.clear();
            refreshLayout.finishRefresh();
        }else
            refreshLayout.finishLoadMore();
        dataList.addAll(listBeen);
        adapter.notifyDataSetChanged();
        // When hasMore is false the load-more footer is disabled, so no further page is requested;
        // a later refresh turns it back on if the server reports more.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into dataList, so this relies on the adapter
        // showing items in dataList's order.
        MiaoshaBean.DataBean.ListBean listBean = dataList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id",listBean.getId());
        bundle.putString("fromType","MIAO_SHA");
        bundle.putInt("spuId",listBean.getGoodsSpuId());
        openActivityWithBundle(GoodsInfoActivity.class,bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Back to the first page; type 0 makes onFlashSaleLoaded clear the old items before adding
        // the new ones.
        page = 1;
        presenter.loadMiaosha(page, pageSize,0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The counter advances before the request; if this page fails, onError steps it back, so
        // the next load-more asks for the same page again.
        page++;
        presenter.loadMiaosha(page, pageSize,1);
    }
}
