/*
 * Shows a two-column grid of recommended goods. initData binds an empty list to the adapter and
 * asks ShopPresenter for recommendations. onRecommendLoaded refills that same list in place.
 * Tapping a cell opens the goods detail screen for that item's spu id.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.GoodsRecommendAdapter;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.GoodsRecommendBean;
import com.pelbetor.yhl.callback.RecommendCallback;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoFourFragment extends BaseFM implements BaseQuickAdapter.OnItemClickListener, RecommendCallback {

    private RecyclerView recyclerView;

    /**
     * Backing list of the adapter. It is cleared and refilled, never replaced, so the adapter
     * keeps reading the same instance.
     */
    private List<GoodsRecommendBean.DataBean> recommendList;
    private GoodsRecommendAdapter adapter;

    public static GoodsInfoFourFragment newInstance() {
        Bundle args = new Bundle();

        GoodsInfoFourFragment fragment = new GoodsInfoFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) findView(v, R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void initData() {
        recommendList = new ArrayList<>();
        adapter = new GoodsRecommendAdapter(R.layout.item_first_jingxuan, recommendList);
        adapter.setOnItemClickListener(this);
        // Needs recyclerView already set by initView. The adapter is attached before the request
        // starts, so the answer lands in a bound list.
        recyclerView.setAdapter(adapter);

        ShopPresenter presenter = new ShopPresenter(getContext(), this, new ShopApiImpl());
        presenter.loadRecommendGoods();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info_four;
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onRecommendLoaded(List<GoodsRecommendBean.DataBean> data) {
        recommendList.clear();
        recommendList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes recommendList directly; this matches the adapter's rows because both
        // share one list.
        GoodsRecommendBean.DataBean dataBean = recommendList.get(position);

        Bundle bundle = new Bundle();
        // The spu id travels under key "id", the key the detail fragments' initData reads back
        // from the intent.
        bundle.putInt("id", dataBean.getSpuId());
        openActivityWithBundle(GoodsInfoActivity.class, bundle);
    }
}
