/*
 * Builds a category browser: a category list, a brand grid and a product grid for the current
 * category, plus a search entry. GoodsListPresenter holds this fragment as its CategoryCallback,
 * and the fragment handles category data and failures in onCategoryLoaded and onError.
 * onCategoryLoaded marks the first category selected and fills both grids from it, and
 * onCategoryClick refills them for a tapped category. The grid adapters receive the category's
 * type id along with their lists. Their click callbacks carry a categoryType that opens either the
 * second screen for a brand or the goods detail screen for a product.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.activitys.SearchGoodsActivity;
import com.pelbetor.yhl.activitys.SecondActivity;
import com.pelbetor.yhl.adapter.BrandAdapter;
import com.pelbetor.yhl.adapter.CategoryAdapter;
import com.pelbetor.yhl.adapter.SortListAdapter;
import com.pelbetor.yhl.api.GoodsRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.CategoryBean;
import com.pelbetor.yhl.callback.CategoryCallback;
import com.pelbetor.yhl.presenter.GoodsListPresenter;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFM implements View.OnClickListener, BrandAdapter.BrandClickListener, SortListAdapter.OnSpuClickListener, CategoryAdapter.OnCategoryClickListener, CategoryCallback {

private RecyclerView categoryRecycler, brandRecycler, goodsRecycler;
private SortListAdapter goodsAdapter;
private TextView brandNameView, goodsNameView;
private LinearLayout brandLayout;
private BrandAdapter brandAdapter;
private GoodsListPresenter presenter;
private CategoryAdapter categoryAdapter;

public static ClassifyFragment newInstance() {
    return new ClassifyFragment();
}

@Override
protected void initView(View rootView) {
    // The presenter is created here rather than in initData, which calls it and so needs it to
    // exist already.
    presenter = new GoodsListPresenter(getContext(), this, new GoodsRemoteSource());
    categoryRecycler = findView(rootView, R.id.rvCategory);
    brandRecycler = findView(rootView, R.id.rvBrand);
    brandRecycler.setNestedScrollingEnabled(false);
    goodsRecycler = findView(rootView, R.id.rv_goods);
    goodsRecycler.setNestedScrollingEnabled(false);
    brandLayout = findView(rootView, R.id.lin_brand);
    brandNameView = findView(rootView, R.id.tv_brand_name);
    goodsNameView = findView(rootView, R.id.tv_goods_name);

    findView(rootView, R.id.lin_search).setOnClickListener(this);

    categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    categoryAdapter = new CategoryAdapter(this);
    categoryRecycler.setAdapter(categoryAdapter);

    // Brands and products both use three-column grids, while categories sit in a single vertical
    // list.
    brandRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    brandAdapter = new BrandAdapter(this);
    brandRecycler.setAdapter(brandAdapter);

    goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    goodsAdapter = new SortListAdapter(this);
    goodsRecycler.setAdapter(goodsAdapter);
}

@Override
protected void initData() {
    presenter.loadBrandFilters();
}

@Override
protected int getLayoutId() {
    return R.layout.fragment_classify;
}

@Override
public void onClick(View view) {
    // Only the search bar is registered with this listener, so any other view id is ignored.
    if (view.getId() == R.id.lin_search) {
        openActivity(SearchGoodsActivity.class);
    }
}

@Override
public void onCategoryLoaded(List<CategoryBean.DataBean> categories) {
    // An empty list changes nothing and leaves the panels as they were; the list itself must be
    // non-null.
    if (categories.size() > 0) {
        // The first category is flagged as selected before the list is handed to the category
        // adapter.
        categories.get(0).setSelect(true);
        categoryAdapter.setData(categories);
        // The brand block is shown, title included, only when the first category has a non-null,
        // non-empty brand list; otherwise all of lin_brand is hidden.
        if (categories.get(0).getBrandData() != null && categories.get(0).getBrandData().getBrandList() != null && categories.get(0).getBrandData().getBrandList().size() != 0) {
            brandLayout.setVisibility(View.VISIBLE);
            List<CategoryBean.DataBean.BrandDataBean.BrandListBean> brandList = categories.get(0).getBrandData().getBrandList();
            // The brand adapter receives the category's type id alongside the brand list.
            brandAdapter.updateBrands(brandList, categories.get(0).getTypeId());
            brandNameView.setText(categories.get(0).getBrandData().getFatherName());
        } else {
            brandLayout.setVisibility(View.GONE);
        }

        // The product grid and its title are shown or hidden together, using the same non-null and
        // non-empty test as the brands.
        if (categories.get(0).getSpuData() != null && categories.get(0).getSpuData().getSpuList() != null && categories.get(0).getSpuData().getSpuList().size() != 0) {
            List<CategoryBean.DataBean.SpuDataBean.SpuListBean> spuList = categories.get(0).getSpuData().getSpuList();
            goodsAdapter.setData(spuList, categories.get(0).getTypeId());
            goodsNameView.setText(categories.get(0).getSpuData().getFatherName());
            goodsRecycler.setVisibility(View.VISIBLE);
            goodsNameView.setVisibility(View.VISIBLE);
        } else {
            goodsRecycler.setVisibility(View.GONE);
            goodsNameView.setVisibility(View.GONE);
        }
    }
}

@Override
public void onError(String errorMsg) {
    ToastUtils.show(getContext(), errorMsg);
}

@Override
public void onCategoryClick(CategoryBean.DataBean category) {
    // Applies the same checks as onCategoryLoaded to the tapped category; the selection flag is
    // not set here.
    if (category.getBrandData() != null && category.getBrandData().getBrandList() != null && category.getBrandData().getBrandList().size() > 0) {
        brandLayout.setVisibility(View.VISIBLE);
        brandAdapter.updateBrands(category.getBrandData().getBrandList(), category.getTypeId());
        brandNameView.setText(category.getBrandData().getFatherName());
    } else {
        brandLayout.setVisibility(View.GONE);
    }
    if (category.getSpuData() != null && category.getSpuData().getSpuList() != null && category.getSpuData().getSpuList().size() > 0) {
        goodsAdapter.setData(category.getSpuData().getSpuList(), category.getTypeId());
        goodsNameView.setText(category.getSpuData().getFatherName());
        goodsNameView.setVisibility(View.VISIBLE);
        goodsRecycler.setVisibility(View.VISIBLE);
    } else {
        goodsRecycler.setVisibility(View.GONE);
        goodsNameView.setVisibility(View.GONE);
    }
}

@Override
public void onBrandClick(CategoryBean.DataBean.BrandDataBean.BrandListBean bean, int categoryType) {
    Bundle bundle = new Bundle();
    // categoryType 0 opens the second screen filtered by this one brand id, with fromType 2. Any
    // other value is passed on as catrgoryId with fromType 1.
    if (categoryType == 0) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(bean.getBrandId());
        bundle.putInt("fromType", 2);
        bundle.putIntegerArrayList("brandIds", ids);
    } else {
        bundle.putInt("fromType", 1);
        bundle.putInt("catrgoryId", categoryType);
    }
    openActivityWithBundle(SecondActivity.class, bundle);
}

@Override
public void onSpuClick(CategoryBean.DataBean.SpuDataBean.SpuListBean bean, int categoryType) {
    // Only the spu id is passed, under the key "id"; categoryType is not used.
    Bundle bundle = new Bundle();
    bundle.putInt("id", bean.getSpuId());
    openActivityWithBundle(GoodsInfoActivity.class, bundle);
}
}
