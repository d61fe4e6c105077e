/*
 * Shows the user's footprint items in a two-column grid and opens the goods detail screen for a
 * tapped item. initData builds the list, its adapter and the presenter. onResume asks the
 * presenter to load footprints each time the screen comes back to the front, so the grid refreshes
 * after returning from a detail screen. onStepsLoaded refills the list handed to the adapter, and
 * failures show as a toast.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.ProductAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.SpetBean;
import com.pelbetor.yhl.callback.SpecialCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddStepActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, SpecialCallback {
    private RecyclerView recyclerView;
    /**
     * Created once in initData and handed to the adapter; later loads only clear and refill it, so
     * onItemClick positions index the same items the adapter shows.
     */
    private List<SpetBean.DataBean> dataList;
    private ProductAdapter adapter;
    private MultiViewPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_step;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("\u6211\u7684\u8db3\u8ff9");
        recyclerView = (RecyclerView) findView(R.id.rv_step);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new ProductAdapter(R.layout.item_first_jingxuan, dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The activity is passed twice; as a SpecialCallback it receives results through
        // onStepsLoaded and onStepsFailed below.
        presenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter is null until initData has run; once set, every resume triggers a fresh load.
        if (presenter != null)
            presenter.loadFootprints();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onStepsLoaded(List<SpetBean.DataBean> data) {
        // Clearing before adding makes each load replace the grid instead of appending a second
        // copy.
        dataList.clear();
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStepsFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter and indexes dataList directly, so the list must not
        // change between the load and the tap.
        SpetBean.DataBean bean = dataList.get(position);
        Bundle bundle = new Bundle();
        // Items with an activity goods id open as "MIAO_SHA", with that id as "id" and the goods
        // as "spuId". parseInt throws NumberFormatException if that id is not numeric.
        if (StringUtils.isEmpty(bean.getActivityGoodId())) {
            bundle.putInt("id", bean.getSpuId());
        } else {
            bundle.putInt("id", Integer.parseInt(bean.getActivityGoodId()));
            bundle.putString("fromType", "MIAO_SHA");
            bundle.putInt("spuId", bean.getSpuId());
        }
        openActivityWithBundle(GoodsInfoActivity.class, bundle);
    }

}
