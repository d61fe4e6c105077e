/*
 * Shows brand categories in a vertical list and, when one is tapped, marks only that row selected
 * and fills a three-column grid with that category's own sub-list. Both lists share the brandTypes
 * rows: the category adapter draws each row's select flag, and the grid gets a new adapter built
 * from the tapped row's category list. initListener uses typeRecycler, so initView must have run
 * before it.
 */
package com.pelbetor.yhl.activitys;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.BrandAdapter2;
import com.pelbetor.yhl.adapter.BrandTypeAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.BrandTypeBean;

import java.util.ArrayList;
import java.util.List;

//品牌分类
public class BrandTypeActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Rows shared with brandAdapter; onItemClick rewrites each row's select flag and reads the
     * tapped row's category list from here.
     */
    private List<BrandTypeBean.DataBean> brandTypes;
    private BrandTypeAdapter brandAdapter;

    private RecyclerView typeRecycler;
    private RecyclerView itemRecycler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_type;
    }

    @Override
    protected void initView() {
        //搜索商品
        findView(R.id.lin_search).setOnClickListener(this);
        //返回按钮
        findView(R.id.ib_back).setOnClickListener(this);
        typeRecycler = (RecyclerView) findView(R.id.rv_type);
        typeRecycler.setLayoutManager(new LinearLayoutManager(this));

        itemRecycler = (RecyclerView) findView(R.id.rv_item);
        // Three sub-category cells per grid row.
        GridLayoutManager gridManage = new GridLayoutManager(this, 3);
        itemRecycler.setLayoutManager(gridManage);
    }

    @Override
    protected void initListener() {
        brandTypes = new ArrayList<>();
        brandAdapter = new BrandTypeAdapter(R.layout.item_brand_type, brandTypes);
        brandAdapter.setOnItemClickListener(this);
        typeRecycler.setAdapter(brandAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back: //返回
                finish();
                break;
            case R.id.lin_search://搜索商品
                openActivity(SearchGoodsActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks coming from the category adapter change the selection.
        if (brandAdapter == adapter){
            for (int i = 0; i < brandTypes.size(); i++) {
                // Exactly one row ends up selected: tapping position 2 of four rows leaves the
                // flags false, false, true, false.
                brandTypes.get(i).setSelect(i == position);
            }
            // A fresh adapter per tap swaps the whole grid to the tapped category's list.
            BrandAdapter2 itemAdapter = new BrandAdapter2(R.layout.item_brand_type_item, brandTypes.get(position).getCategoryList());
            itemRecycler.setAdapter(itemAdapter);
            // A full refresh is needed because both the old and the new selected rows must be
            // redrawn.
            brandAdapter.notifyDataSetChanged();
        }
    }
}
