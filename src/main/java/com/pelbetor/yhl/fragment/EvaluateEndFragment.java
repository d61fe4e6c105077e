/*
 * Shows the user's completed evaluations as a paged list with pull-to-refresh and load-more.
 * initView registers with EventBus and wires the refresh layout; initData creates the list,
 * adapter and presenter and requests the first page. Results come back through
 * onEvaluateEndListLoaded or onError, where loadType 0 means a first-page load and 1 means an
 * appended page. A sticky EvaluateEndEvt that asks for a refresh reloads page 1, and onDestroy
 * unregisters from EventBus.
 */
package com.pelbetor.yhl.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.EvaluateAdapter2;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.EvaluateListEndBean;
import com.pelbetor.yhl.bean.eventbus.EvaluateEndEvt;
import com.pelbetor.yhl.callback.EvaluateEndCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluateEndFragment extends BaseFM implements EvaluateEndCallback,OnLoadMoreListener,OnRefreshListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set from the last successful response and false until then, so a load-more before any result
     * just closes its indicator.
     */
    private boolean hasMore;
    private MultiViewPresenter presenter;
    /**
     * Shared with the adapter and filled in place, never replaced, so notifyDataSetChanged picks
     * up every change.
     */
    private List<EvaluateListEndBean.DataBean.ListBean> dataList;
    private EvaluateAdapter2 adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_end;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        refreshLayout=findView(view,R.id.refrshlayout);
        emptyView=findView(view,R.id.tv_empty);
        // This fragment is both the refresh listener and the load-more listener.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView=findView(view,R.id.rv_evaluate);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        dataList =new ArrayList<>();
        adapter=new EvaluateAdapter2(R.layout.item_evaluate_end, dataList);
        recyclerView.setAdapter(adapter);
        presenter=new MultiViewPresenter(getContext(),new ShopRemoteSource(),this);
        // page and pageSize come from BaseFM; the trailing 0 makes the result replace the list
        // rather than append to it.
        presenter.loadCompletedComments(page,pageSize, UserPrefs.getInstance().getUserId(),0);
    }

    @Override
    public void onError(String message, int loadType) {
        // The empty view shows whenever nothing has been loaded, whether dataList is still unset
        // or empty.
        emptyView.setVisibility(dataList==null||dataList.size()==0 ? View.VISIBLE : View.GONE);
        if (loadType==0){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
            // Undo the increment made in onLoadMore so the failed page is asked for again: loading
            // page 3 fails, page drops back to 2, and the next load-more requests 3.
            page--;
        }
        ToastUtils.show(getContext(),message);
    }



    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void getNewData(EvaluateEndEvt evt){
        // A sticky event delivered while registering comes before initData; that loads page 1.
        if (evt==null||presenter==null){
            return;
        }

        // Events without the refresh flag are ignored.
        if (evt.isNeedRefresh()){
            page=1;
            presenter.loadCompletedComments(page,pageSize, UserPrefs.getInstance().getUserId(),0);
        }
    }

    @Override
    public void onEvaluateEndListLoaded(List<EvaluateListEndBean.DataBean.ListBean> data, boolean hasMore, int loadType) {
        if (loadType==0){
            // A first-page result replaces the list; a load-more result is appended after the
            // existing items.
            dataList.clear();
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(dataList.size() ==0 ? View.VISIBLE : View.GONE);
        this.hasMore=hasMore;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        presenter.loadCompletedComments(page,pageSize, UserPrefs.getInstance().getUserId(),0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no more pages, the load-more indicator is closed without sending a request.
        if (hasMore){
            page++;
            presenter.loadCompletedComments(page,pageSize, UserPrefs.getInstance().getUserId(),1);
        }else {
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
