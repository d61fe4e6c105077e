/*
 * Shows the user's saved addresses in a list and either manages them or hands one back to the
 * caller. Addresses come through the presenter into a list that the adapter shares, and both
 * onResume and onFinish fetch that list again. When the screen is started with fromType 0, tapping
 * a row or any control in a row returns that address as the result. In any other mode the row
 * controls edit, delete or set the default address.
 */
package com.pelbetor.yhl.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.LocationAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.LocationsBean;
import com.pelbetor.yhl.callback.LocationCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationsActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, LocationCallback {
    private TextView tvTitle;
    private RecyclerView rvLocations;
    private List<LocationsBean.DataBean> locations;
    private LocationAdapter adapter;
    private MultiViewPresenter presenter;
    /**
     * Read from the starting intent. It is -1 when the extra is absent, and only 0 switches the
     * screen into picking mode.
     */
    private int fromType;

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        findView(R.id.btn_add).setOnClickListener(this);
        tvTitle = (TextView) findView(R.id.tv_middle);
        tvTitle.setText("地址管理");
        rvLocations = (RecyclerView) findView(R.id.rv_location);
        rvLocations.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        fromType = getIntent().getIntExtra("fromType", -1);
        locations = new ArrayList<>();
        adapter = new LocationAdapter(R.layout.item_location, locations);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        rvLocations.setAdapter(adapter);

        // Loading is left to onResume, so the list is fetched again each time the screen comes
        // back, for example after LocationAddActivity closes.
        presenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips loading if the presenter has not been created yet.
        if (null != presenter) {
            presenter.loadAddressList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locations;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.btn_add:
                openActivity(LocationAddActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void onLocationLoaded(List<LocationsBean.DataBean> locations) {
        // Refills the same list instance the adapter was built with instead of replacing the
        // field, because the adapter would otherwise keep showing the old list.
        this.locations.clear();
        this.locations.addAll(locations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        // Reloads the full list from the server rather than patching the local copy.
        if (null != presenter) {
            presenter.loadAddressList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (fromType == 0) {// selection mode: return the picked address
            Intent intent = new Intent();
            intent.putExtra("addressBean", locations.get(position));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Only reached outside picking mode. Each case acts on the row at position.
        switch (view.getId()) {
            case R.id.lin_default:
                presenter.setDefaultAddress(locations.get(position).getId());
                break;
            case R.id.tv_edit:
                Bundle bundle = new Bundle();
                bundle.putSerializable("location", locations.get(position));
                // The edit screen receives the row plus a locationId of 0. The add button opens
                // the same activity with no bundle.
                bundle.putInt("locationId", 0);
                openActivityWithBundle(LocationAddActivity.class, bundle);
                break;
            case R.id.tv_delete:
                presenter.deleteAddress(locations.get(position).getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Outside picking mode a plain row tap does nothing.
        if (fromType == 0) {
            Intent intent = new Intent();
            intent.putExtra("addressBean", locations.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
