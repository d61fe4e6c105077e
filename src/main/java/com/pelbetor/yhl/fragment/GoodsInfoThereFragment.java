/*
 * Lists a goods item's reviews under five filter tabs. initData reads the goods id, binds an empty
 * list to the adapter, and requests both the first review page with type 0 and the per-tab counts.
 * A tab tap shows loading, requests that type and recolors the tabs. onCommentListLoaded or
 * onError hides the loading.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.EvaluateOrderAdapter;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.CommentDataBean;
import com.pelbetor.yhl.bean.EvaluateListBean;
import com.pelbetor.yhl.callback.CommentCallback;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoThereFragment extends BaseFM implements View.OnClickListener, CommentCallback {

    private RecyclerView commentList;
    private TextView allTab;
    private TextView goodTab;
    private TextView mediumTab;
    private TextView badTab;
    private TextView imageTab;

    private EvaluateOrderAdapter commentAdapter;
    /**
     * Shared with commentAdapter and refilled in place, so the adapter keeps the same instance.
     */
    private List<EvaluateListBean.DataBean.ListBean> comments;
    private int goodsId;
    private ShopPresenter presenter;

    public static GoodsInfoThereFragment newInstance() {
        Bundle args = new Bundle();

        GoodsInfoThereFragment fragment = new GoodsInfoThereFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        commentList = (RecyclerView) findView(v, R.id.rv_comment);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));

        allTab = (TextView) findView(v, R.id.tv_all);
        goodTab = (TextView) findView(v, R.id.tv_haopin);
        mediumTab = (TextView) findView(v, R.id.tv_zhongpin);
        badTab = (TextView) findView(v, R.id.tv_chapin);
        imageTab = (TextView) findView(v, R.id.tv_youtu);
        allTab.setOnClickListener(this);
        goodTab.setOnClickListener(this);
        mediumTab.setOnClickListener(this);
        badTab.setOnClickListener(this);
        imageTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Falls back to 27 when the intent has no "id".
        goodsId = getActivity().getIntent().getIntExtra("id", 27);
        comments = new ArrayList<>();
        commentAdapter = new EvaluateOrderAdapter(R.layout.item_evaluate_not, comments);
        commentList.setAdapter(commentAdapter);

        presenter = new ShopPresenter(getContext(), this, new ShopApiImpl());
        // page and pageSize are inherited and never changed here, so every request, including each
        // tab switch, asks for the same page.
        presenter.loadEvaluateList(goodsId, 0, page, pageSize);
        presenter.loadCommentData(goodsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info_there;
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onCommentListLoaded(List<EvaluateListBean.DataBean.ListBean> comments) {
        hideLoading();
        // Each answer replaces the shown reviews instead of appending to them.
        this.comments.clear();
        this.comments.addAll(comments);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentLoaded(CommentDataBean.DataBean data) {
        //评论信息
        allTab.setText(data.getAllSum());
        goodTab.setText(data.getOnSum());
        mediumTab.setText(data.getInSum());
        badTab.setText(data.getUnderSum());
        imageTab.setText(data.getImageSum());
    }

    @Override
    public void onClick(View v) {
        // showLoading runs for every click before the switch, including ids the switch does not
        // handle.
        showLoading();
        switch (v.getId()) {
//全部
            case R.id.tv_all:
                // Type codes sent to the presenter: 0 all, 1 bad, 2 with images, 3 medium, 5 good.
                // selectTab highlights the tabs by the same codes.
                selectTab(0);
                break;
//差评
            case R.id.tv_chapin:
                selectTab(1);
                break;
//有图
            case R.id.tv_youtu:
                selectTab(2);
                break;
//中评
            case R.id.tv_zhongpin:
                selectTab(3);
                break;
//好评
            case R.id.tv_haopin:
                selectTab(5);
                break;
        }
    }

    private void selectTab(int type) {
        // The request is sent before the colors change, so tab highlighting does not wait for the
        // answer.
        presenter.loadEvaluateList(goodsId, type, page, pageSize);
        // Only the tab whose code matches turns red and all others turn grey. A code outside 0, 1,
        // 2, 3, 5 leaves every tab grey.
        allTab.setTextColor(type == 0 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        goodTab.setTextColor(type == 5 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        mediumTab.setTextColor(type == 3 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        badTab.setTextColor(type == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        imageTab.setTextColor(type == 2 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
    }
}
