/*
 * Shows a two-level filter picker: categories in one flow, and the brands of the tapped category
 * in a second flow below it. Categories arrive from the presenter through onScreenLoaded and are
 * kept in categoryList. Tapping a category makes it the only selected one and replaces brandList
 * with that category's child list. Brands can be toggled on and off independently. The ensure
 * button passes the selected category id and brand ids to the registered listener, and the clear
 * button resets everything.
 */
package com.pelbetor.yhl.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.App;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.GoodsRemoteSource;
import com.pelbetor.yhl.presenter.GoodsListPresenter;
import com.pelbetor.yhl.callback.ScreenCallback;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.ScreenInfoBean;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ScreenFragment extends BaseFM implements View.OnClickListener, ScreenCallback {

    /**
     * typeFlow draws categoryList and infoFlow draws brandList; the click handler in renderItems
     * tells them apart by comparing references.
     */
    private FlowLayout typeFlow;
    private FlowLayout infoFlow;
    private List<ScreenInfoBean.DataBean> categoryList;
    /**
     * Holds the child list of the category tapped last, so it is replaced on every category tap
     * and stays empty until the first one.
     */
    private List<ScreenInfoBean.DataBean> brandList;
    private GoodsListPresenter presenter;
    private OnScreenSelectListener selectListener;

    @Override
    protected void initView(View rootview) {
        this.typeFlow = findView(rootview, R.id.fl_type);
        this.infoFlow = findView(rootview, R.id.fl_info);
        findView(rootview, R.id.btn_clear).setOnClickListener(this);
        findView(rootview, R.id.btn_ensure).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        categoryList = new ArrayList<>();
        brandList = new ArrayList<>();
        // The presenter reports back through this fragment's ScreenCallback methods,
        // onScreenLoaded and onError.
        presenter = new GoodsListPresenter(App.getInstance(), this, new GoodsRemoteSource());
        presenter.loadCategoryFilters();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen;
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(App.getInstance(), message);
    }

    @Override
    public void onScreenLoaded(List<ScreenInfoBean.DataBean> dataBeans) {
        // Items are appended and drawn without clearing either flow. On the first load brandList
        // is still empty, so infoFlow gets no views.
        categoryList.addAll(dataBeans);
        renderItems(categoryList, typeFlow);
        renderItems(brandList, infoFlow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Each flow is cleared before it is redrawn, because renderItems only adds views.
                for (ScreenInfoBean.DataBean dataBean : categoryList) {
                    dataBean.setSelect(false);
                }
                brandList.clear();
                typeFlow.clear();
                renderItems(categoryList, typeFlow);
                infoFlow.clear();
                renderItems(brandList, infoFlow);
                break;
            case R.id.btn_ensure:
                // -1 means no category is chosen. The loop keeps the last selected category, but
                // category taps leave at most one selected.
                int categoryId = -1;
                for (ScreenInfoBean.DataBean dataBean : categoryList) {
                    if (dataBean.isSelect())
                        categoryId = dataBean.getCategoryId();
                }
                List<Integer> brandIds = new ArrayList<>();
                for (ScreenInfoBean.DataBean dataBean : brandList) {
                    if (dataBean.isSelect())
                        brandIds.add(dataBean.getBrandId());
                }
                // Without a category, a toast is shown and the listener is not called, even if
                // brands are selected.
                if (categoryId == -1) {
                    ToastUtils.show(App.getInstance(), "请选择筛选分类");
                    break;
                }
                if (selectListener != null) {
                    selectListener.onScreenSelected(categoryId, brandIds);
                }
                break;
        }
    }

    /**
     * Adds one view per item to the flow, using the red layout for selected items and the grey
     * layout otherwise. The caller must clear the flow first. Clicks act on the list that was
     * drawn.
     */
    private void renderItems(final List<ScreenInfoBean.DataBean> items, final FlowLayout flow) {
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ScreenInfoBean.DataBean dataBean = items.get(i);
            TextView textView = null;
            if (dataBean.isSelect()) {
                textView = (TextView) LayoutInflater.from(App.getInstance()).inflate(R.layout.item_second_screen, flow, false);
            } else {
                textView = (TextView) LayoutInflater.from(App.getInstance()).inflate(R.layout.item_second_screen_grey, flow, false);
            }
            // Categories show their category name; when that is empty, the item is labelled with
            // its brand name.
            textView.setText(StringUtils.isEmpty(dataBean.getCategoryName()) ? dataBean.getBrandName() : dataBean.getCategoryName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flow == typeFlow) {
                        typeFlow.clear();
                        infoFlow.clear();
                        // The tapped category becomes the only selected one. For example, tapping
                        // position 1 of A, B, C leaves A false, B true, C false.
                        for (int j = 0; j < items.size(); j++) {
                            items.get(j).setSelect(position == j);
                        }
                        renderItems(items, typeFlow);

                        // Brand flags are cleared in every category's child list, so brands picked
                        // under an earlier category are not preselected if it is tapped again.
                        clearBrandSelection();
                        brandList.clear();
                        brandList.addAll(items.get(position).getCategoryList());
                        renderItems(brandList, infoFlow);
                    } else {
                        infoFlow.clear();
                        // Only the tapped brand flips, so any number of brands can be selected at
                        // once.
                        for (int j = 0; j < brandList.size(); j++) {
                            if (position == j)
                                brandList.get(j).setSelect(!brandList.get(j).isSelect());
                        }
                        renderItems(brandList, infoFlow);

                    }
                }
            });
            flow.addView(textView);
        }
    }

    /**
     * Walks the child list of every loaded category, not only the one currently in brandList.
     */
    private void clearBrandSelection() {
        for (ScreenInfoBean.DataBean category : categoryList) {
            for (ScreenInfoBean.DataBean brand : category.getCategoryList()) {
                brand.setSelect(false);
            }
        }
    }


    /**
     * Receives the chosen category id and the ids of the selected brands, which may be an empty
     * list.
     */
    public interface OnScreenSelectListener {
        void onScreenSelected(int categoryId, List<Integer> brandIds);
    }

    public void setOnScreenSelectListener(OnScreenSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
