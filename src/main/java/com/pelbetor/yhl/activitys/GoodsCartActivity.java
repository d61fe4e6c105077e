/*
 * Shopping cart screen: on start, ShopPresenter loads the current user's cart, and onCartLoaded
 * replaces the rows and recomputes the total. Row controls toggle selection, change quantity (each
 * change is sent to the presenter right away and drawn locally), or open a spec dialog whose
 * confirmation updates the row. The header button switches between normal mode (price and buy
 * shown) and edit mode (delete and re-choose shown). Buy passes the comma-joined ids of checked
 * rows to the order screen, while delete sends them to the presenter and the list reloads when
 * onCartChanged fires. pendingCartId ties a spec dialog to its confirm and to the reload after
 * that update.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.GoodsCartAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.GoodsCartBean;
import com.pelbetor.yhl.bean.GoodsSpecBean;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.callback.CartCallback;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.dialog.GoodsSpecDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsCartActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CartCallback, GoodsSpecDialog.OnSpecConfirmListener {

    private TextView editButton;//编辑

    private ImageView checkAllIcon;//全选

    private LinearLayout priceLayout;//价格LinearLayout

    private TextView priceText;//价格

    private TextView buyButton;//购买

    private TextView deleteButton;//删除

    private RecyclerView goodsRecycler;

    /**
     * Rows shared with goodsAdapter; each row's check flag is the selection used for the total,
     * buy and delete.
     */
    private List<GoodsCartBean.DataBean> goodsList;

    private GoodsCartAdapter goodsAdapter;

    /**
     * Whether every row is checked; flipped by the select-all row and recomputed after each
     * single-row toggle.
     */
    private boolean allChecked = false;

    private ShopPresenter cartPresenter;

    /**
     * Cart id of the row whose spec dialog was opened. A value of 0 means none is pending, so
     * onCartItemUpdated reloads only after a spec change.
     */
    private int pendingCartId;

    @Override
    protected void initView() {
        //返回按钮
        findView(R.id.ib_back).setOnClickListener(this);
        //标题
        ((TextView) findView(R.id.tv_middle)).setText("购物车");

        //编辑
        editButton = (TextView) findView(R.id.tv_right);
        editButton.setText(getString(R.string.goods_cart_edit));
        editButton.setOnClickListener(this);

        //全选
        findView(R.id.lin_all_select).setOnClickListener(this);
        checkAllIcon = (ImageView) findView(R.id.iv_check);
        priceLayout = (LinearLayout) findView(R.id.lin_price);
        priceText = (TextView) findView(R.id.tv_price);

        //购买
        buyButton = (TextView) findView(R.id.tv_buy);
        buyButton.setOnClickListener(this);

        //删除
        deleteButton = (TextView) findView(R.id.tv_delete);
        deleteButton.setOnClickListener(this);


        goodsRecycler = (RecyclerView) findView(R.id.rv_goods);
    }

    @Override
    protected void initListener() {
        goodsList = new ArrayList<>();
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new GoodsCartAdapter(R.layout.item_goods_cart, goodsList);
        goodsAdapter.setOnItemChildClickListener(this);
        goodsAdapter.setOnItemClickListener(this);
        goodsRecycler.setAdapter(goodsAdapter);

        // The activity is both the view and the CartCallback, so loads, updates, deletes and
        // errors come back through the callback methods below.
        cartPresenter = new ShopPresenter(this, this, new ShopApiImpl());
        cartPresenter.loadCart(UserPrefs.getInstance().getUserId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_cart;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back: //返回
                finish();
                break;
            case R.id.tv_right: //编辑 或 完成
                // The mode is read from the button's current label rather than from a separate
                // flag.
                updateEditMode(editButton.getText().toString().trim());
                break;
            case R.id.lin_all_select: //全选
                // Select-all sets every row to the new state, even rows that already matched it.
                allChecked = !allChecked;
                checkAllIcon.setImageResource(allChecked ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
                setAllChecked(allChecked);
                updateTotalPrice();
                break;
            case R.id.tv_buy://购买
                // For checked rows with ids 12 and 15, "12,15" is passed under the key "cartId".
                String cartId = getCheckedCartIds();
                Bundle bundle = new Bundle();
                bundle.putString("cartId", cartId);
                openActivityWithBundle(OrderSubmitActivity.class, bundle); //订单确认页面
                break;
            case R.id.tv_delete://删除
                String cartIds = getCheckedCartIds();
                // Delete needs at least one checked row.
                if (StringUtils.isEmpty(cartIds)) {
                    ToastUtils.show(this, "请选择需要删除商品");
                    return;
                }
                // The list is not changed locally here; it refreshes when onCartChanged reloads
                // it.
                cartPresenter.deleteCartItem(cartIds);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter that draws goodsList, so it indexes the same row.
        GoodsCartBean.DataBean dataBean = goodsList.get(position);
        if (dataBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_check://选中
                dataBean.setCheck(!goodsList.get(position).isCheck());
                goodsAdapter.notifyItemChanged(position);
                if (goodsList != null && goodsList.size() > 0) {
                    // One unchecked row makes the result false; for example, three rows with two
                    // checked leave select-all off.
                    boolean allChecked = true;
                    for (GoodsCartBean.DataBean bean : goodsList) {
                        if (!bean.isCheck()) {
                            allChecked = false;
                        }
                    }
                    this.allChecked = allChecked;
                    checkAllIcon.setImageResource(this.allChecked ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
                }
                break;
            case R.id.iv_delete:
                // Quantity never drops below 1: at 1 the tap only shows a toast and sends no
                // request.
                if (dataBean.getNumber() > 1) {
                    dataBean.setNumber(dataBean.getNumber() - 1);
                    // The new quantity is drawn at once without waiting for the server, and
                    // pendingCartId stays unchanged, so no reload follows unless a spec change is
                    // pending.
                    cartPresenter.updateCartItem(goodsList.get(position).getId(), dataBean.getNumber(), String.valueOf(goodsList.get(position).getSkuId()));
                    goodsAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show(this, "不能再减少了");
                }
                break;
            case R.id.iv_add:
                // No upper limit is applied here.
                dataBean.setNumber(dataBean.getNumber() + 1);
                cartPresenter.updateCartItem(goodsList.get(position).getId(), dataBean.getNumber(), String.valueOf(goodsList.get(position).getSkuId()));
                goodsAdapter.notifyItemChanged(position);
                break;
            case R.id.tvReChoose:
                showSpecDialog(goodsList.get(position));
                break;
        }
        // The total is recomputed after every child click, including the no-op cases above.
        updateTotalPrice();
    }

    //选中商品的购物车id，逗号分隔
    private String getCheckedCartIds() {
        // Joins the ids of checked rows with commas in list order, for example "12,15"; it returns
        // an empty string when nothing is checked.
        String cartIds = "";
        for (GoodsCartBean.DataBean dataBean : goodsList) {
            if (dataBean.isCheck()) {
                if (StringUtils.isEmpty(cartIds)) {
                    cartIds += dataBean.getId();
                } else {
                    cartIds += "," + dataBean.getId();
                }
            }
        }
        return cartIds;
    }

    //编辑 或 完成
    private void updateEditMode(String text) {
        // While the label reads goods_cart_edit, a tap switches it to goods_cart_over, shows
        // re-choose and delete, and hides price and buy. A second tap reverses all of these.
        editButton.setText(getString(R.string.goods_cart_edit).equals(text) ? getString(R.string.goods_cart_over) : getString(R.string.goods_cart_edit));
        goodsAdapter.setReChooseVisible(getString(R.string.goods_cart_edit).equals(text));
        priceLayout.setVisibility(getString(R.string.goods_cart_edit).equals(text) ? View.GONE : View.VISIBLE);
        deleteButton.setVisibility(getString(R.string.goods_cart_edit).equals(text) ? View.VISIBLE : View.GONE);
        buyButton.setVisibility(getString(R.string.goods_cart_edit).equals(text) ? View.GONE : View.VISIBLE);
    }

    private void setAllChecked(boolean allChecked) {
        for (GoodsCartBean.DataBean bean : goodsList) {
            bean.setCheck(allChecked);
        }
        // A full refresh is needed because every row's check mark may have changed.
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void onCartChanged() {
        // Every confirmed change is answered by reloading the whole cart for the current user.
        cartPresenter.loadCart(UserPrefs.getInstance().getUserId());
    }

    @Override
    public void onCartItemUpdated() {
        // An update has been accepted; after a re-chosen spec the row's sku changed, so reload.
        if (pendingCartId != 0) {
            // Cleared before reloading so later plain quantity updates do not trigger a reload.
            pendingCartId = 0;
            onCartChanged();
        }
    }

    @Override
    public void onCartLoaded(List<GoodsCartBean.DataBean> value) {
        // The list is refilled in place because the adapter holds this same list object; assigning
        // a new list would leave the adapter drawing the old one.
        goodsList.clear();
        goodsList.addAll(value);
        goodsAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    private void updateTotalPrice() {
        double totalPrice = 00;
        for (GoodsCartBean.DataBean dataBean : goodsList) {
            if (dataBean.isCheck()) {
                // Sum of retail price times quantity over checked rows; for example, 2 × 9.5 plus
                // 1 × 20 gives 39.0, shown as "¥39.0".
                totalPrice += dataBean.getRetailPrice() * dataBean.getNumber();
            }
        }
        priceText.setText(String.format("¥%s", totalPrice));
    }

    private void showSpecDialog(GoodsCartBean.DataBean cartBean) {
        // Recorded so onConfirm and onCartItemUpdated know which row the dialog belongs to.
        pendingCartId = cartBean.getId();
        GoodsSpecDialog dialog = new GoodsSpecDialog(this, 3);
        dialog.setGoodsInfo(cartBean.getSpuId(), cartBean.getNumber(), cartBean.getSkuName(), "¥" + cartBean.getRetailPrice()
                , cartBean.getSpec(), cartBean.getListPicUrl(), cartBean.getSkuId());
        dialog.setOnConfirmListener(this);
        dialog.show();
    }

    @Override
    public void onConfirm(List<GoodsSpecBean> selectedSpecs, int position, int count, String skuId) {
        // Replaces the row's quantity and sku with the dialog's choice; once accepted,
        // onCartItemUpdated reloads the list via onCartChanged.
        cartPresenter.updateCartItem(pendingCartId, count, skuId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row tap opens the goods detail screen with the row's spu id under the key "id".
        if (goodsList != null && goodsList.size() > 0) {
            GoodsCartBean.DataBean dataBean = goodsList.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("id", dataBean.getSpuId());
            openActivityWithBundle(GoodsInfoActivity.class, bundle);
        }
    }
}
