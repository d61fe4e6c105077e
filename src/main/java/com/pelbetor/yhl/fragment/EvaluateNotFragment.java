/*
 * Shows the orders still waiting for an evaluation as a paged list with pull-to-refresh and
 * load-more, and opens IssueEvaluateActivity when an item's evaluate button is tapped. initData
 * builds the list, adapter and presenter, while the first page is requested in onResume, so the
 * list reloads every time the fragment comes back to the front, for instance after returning from
 * the evaluate screen. Results arrive in onEvaluateListLoaded or onError, where loadType 0
 * replaces the list and 1 appends a page.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.IssueEvaluateActivity;
import com.pelbetor.yhl.adapter.EvaluateOrderAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.EvaluateListBean;
import com.pelbetor.yhl.callback.EvaluateListCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EvaluateNotFragment extends BaseFM implements BaseQuickAdapter.OnItemChildClickListener,EvaluateListCallback,OnLoadMoreListener,OnRefreshListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set from the last successful response and false until then, so load-more only closes its
     * indicator before any result has arrived.
     */
    private boolean hasMore;
    private MultiViewPresenter presenter;
    private List<EvaluateListBean.DataBean.ListBean> dataList;
    private EvaluateOrderAdapter adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_not;
    }

    @Override
    protected void initView(View view) {
        recyclerView=findView(view,R.id.rv_evaluate);
        emptyView=findView(view,R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout=findView(view,R.id.refrshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        dataList =new ArrayList<>();
        adapter=new EvaluateOrderAdapter(R.layout.item_evaluate_not, dataList);
        // Taps on child views inside an item are reported to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        presenter=new MultiViewPresenter(getContext(),new ShopRemoteSource(),this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts again at page 1; the request is skipped while presenter is still
        // unset.
        page=1;
        if (presenter!=null){
            // The last argument is the load type; 0 makes the result replace the list.
            presenter.loadUserComments(page,pageSize, UserPrefs.getInstance().getUserId(),0, 0);
        }
    }

    @Override
    public void onError(String message, int loadType) {
        emptyView.setVisibility(dataList==null||dataList.size()==0 ? View.VISIBLE : View.GONE);
        if (loadType==0){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
            // Roll back the page that onLoadMore advanced, so the next load-more retries the same
            // page, e.g. a failed page 2 leaves page at 1 and the retry asks for 2.
            page--;
        }
        ToastUtils.show(getContext(),message);
    }

    @Override
    public void onEvaluateListLoaded(List<EvaluateListBean.DataBean.ListBean> data, boolean hasMore, int loadType) {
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
        presenter.loadUserComments(page,pageSize, UserPrefs.getInstance().getUserId(),0,0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore){
            page++;
            // Same request as a refresh except for the advanced page and load type 1, so the
            // result is appended.
            presenter.loadUserComments(page,pageSize, UserPrefs.getInstance().getUserId(),0,1);
        }else {
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes dataList, the same list the adapter shows.
        EvaluateListBean.DataBean.ListBean data = dataList.get(position);
        // Items without a comment list are ignored for every child view.
        if (data.getLyComments()==null){
            return;
        }
        if (view.getId()==R.id.btn_evaluate){
            /*发表评论*/
            if (data!=null &&data.getLyComments() !=null&& data.getLyComments().size()!=0){
                Bundle bundle=new Bundle();
                // The whole item is passed to IssueEvaluateActivity as a Serializable under the
                // key evaluateBean; an empty comment list shows a toast instead.
                bundle.putSerializable("evaluateBean",data);
                openActivityWithBundle(IssueEvaluateActivity.class,bundle);
            }else {
                ToastUtils.show(getContext(),"该数据异常");
            }
        }
    }
}
