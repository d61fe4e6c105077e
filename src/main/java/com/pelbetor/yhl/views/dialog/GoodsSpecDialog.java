/*
 * A bottom sheet for picking a goods spec and quantity, then adding to cart or buying.
 * setGoodsInfo must follow construction. It fills the header and creates a ShopPresenter that
 * reports back to this dialog as CheckSpecCallback. It then either parses the spec JSON into
 * groups or, for type 3, requests the sku matching two spec names. Tapping an option shows the
 * loading dialog and asks the presenter for the sku of the chosen pair. onCheckSpecLoaded then
 * updates sku, stock, price, quantity and the spec list. The confirm buttons need a non-empty
 * skuId and report specs, an action code, quantity and skuId.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.GoodsSpecAdapter;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.bean.CheckSpecBean;
import com.pelbetor.yhl.bean.GoodsSpecBean;
import com.pelbetor.yhl.callback.CheckSpecCallback;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoodsSpecDialog extends Dialog implements View.OnClickListener, GoodsSpecAdapter.OnSpecClickListener, CheckSpecCallback {

    private Context context;
    private ImageView iconView, deleteButton, addButtonIcon;
    private TextView nameView, priceView, stockView, sumView;
    private RecyclerView recyclerView;
    private Button addButton, buyButton;


    private GoodsSpecAdapter specAdapter;

    public GoodsSpecDialog(@NonNull Context context, int type) {
        this(context, R.style.dialogNoBg, type);
    }

    /**
     * @param type 1只加购物车 2只购买 3只显示确定按钮
     */
    public GoodsSpecDialog(@NonNull Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_goods_spec, null);
        this.setContentView(contentView);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams((params));

        window.setWindowAnimations(R.style.BottomDialog_Animation);

        contentView.findViewById(R.id.ib_back).setOnClickListener(this);

        iconView = contentView.findViewById(R.id.iv_icon);
        nameView = contentView.findViewById(R.id.tv_name);
        priceView = contentView.findViewById(R.id.tv_price);
        stockView = contentView.findViewById(R.id.tvStockCount);
        recyclerView = contentView.findViewById(R.id.rv_spec);
        deleteButton = contentView.findViewById(R.id.iv_delete);
        sumView = contentView.findViewById(R.id.tv_sum);
        addButtonIcon = contentView.findViewById(R.id.iv_add);
        addButton = contentView.findViewById(R.id.btn_add);
        buyButton = contentView.findViewById(R.id.btn_buy);

        iconView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addButtonIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // Type 1 hides buy, type 2 hides add; type 3 first leaves both visible, then hides add and
        // relabels buy as 确定.
        addButton.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        buyButton.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        if (type == 3) {
            addButton.setVisibility(View.GONE);
            buyButton.setText("确定");
        }
    }

    private List<GoodsSpecBean> specs;
    private ShopPresenter specPresenter;
    private int goodsId;
    private String skuId;
    private int stock;
    /**
     * Quantity starts at 1; the plus and minus icons keep it between 1 and stock.
     */
    private int quantity = 1;

    /**
     * @param skuId 商品skuId
     */
    public void setGoodsInfo(int goodsId, int stock, String name, String price, String spec, String cover, int skuId) {
        this.goodsId = goodsId;
        this.stock = stock;
        // The int skuId is stored as text; onCheckSpecLoaded later replaces it with the server's
        // value.
        this.skuId = skuId + "";
        nameView.setText(name);
        stockView.setText(String.format(Locale.getDefault(), "库存%d件", stock));
        Glide.with(context).load(cover).into(iconView);
        priceView.setText(price);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);

        // The presenter gets this dialog as its callback, so checkSpec results arrive in onError
        // or onCheckSpecLoaded.
        specPresenter = new ShopPresenter(context, this, new ShopApiImpl());

        try {
            // An empty list is set first so the adapter always gets a list; for type 3 the groups
            // only arrive with onCheckSpecLoaded.
            specs = new ArrayList<>();
            if (3 == type) {
                // Type 3 expects two space-separated names: "Red 500g" calls checkSpec(goodsId,
                // "Red", "500g"). With fewer parts the index throws, the catch below ends setup
                // and no adapter is attached.
                String[] spc = spec.split(" ");
                specPresenter.checkSpec(goodsId, spc[0], spc[1]);
            } else {
                // Malformed JSON also throws into the catch, leaving specAdapter null, which
                // getSelectedSpecs later reports with a toast.
                specs = new Gson().fromJson(spec, new TypeToken<List<GoodsSpecBean>>() {
                }.getType());
            }

            specAdapter = new GoodsSpecAdapter(context, specs);
            specAdapter.setOnSpecClickListener(this);
            recyclerView.setAdapter(specAdapter);
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                dismiss();
                break;
            case R.id.iv_delete:
                // Minus stops at 1: 3 becomes 2, 1 stays 1.
                quantity = quantity == 1 ? quantity : quantity - 1;
                sumView.setText("" + quantity);
                break;
            case R.id.iv_add:
                // Plus stops at stock: with stock 5, 5 stays 5. With stock 0 the starting 1 also
                // stays.
                quantity = quantity >= stock ? quantity : quantity + 1;
                sumView.setText("" + quantity);
                break;
            case R.id.btn_add:
                // Add and buy differ only in the action code passed on: 0 for add, 1 for buy.
                if (StringUtils.isEmpty(skuId)) {
                    ToastUtils.show(context, "请选择规格");
                    return;
                }
                // The dialog closes before the listener runs, and getSelectedSpecs may pass null
                // after showing its toast.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(getSelectedSpecs(), 0, quantity, skuId);
                }
                break;
            case R.id.btn_buy:
                if (StringUtils.isEmpty(skuId)) {
                    ToastUtils.show(context, "请选择规格");
                    return;
                }
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(getSelectedSpecs(), 1, quantity, skuId);
                }
                break;
        }
    }

    /**
     * Shows a toast and returns null when setGoodsInfo ended before the adapter was set.
     */
    private List<GoodsSpecBean> getSelectedSpecs() {
        if (specAdapter == null) {
            ToastUtils.show(context, "规格数据异常");
            return null;
        }
        return specAdapter.getSpecs();
    }


    private int type;
    private OnSpecConfirmListener confirmListener;

    public void setOnConfirmListener(OnSpecConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnSpecConfirmListener {
        void onConfirm(List<GoodsSpecBean> specs, int type, int quantity, String skuId);
    }

    /**
     * Created lazily on the first spec tap and dismissed from whichever presenter callback
     * arrives.
     */
    private NetLoadingDialog loadingDialog;

    @Override
    public void onError(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismissDelayed();
        }
        ToastUtils.show(context, message);
    }


    @Override
    public void onCheckSpecLoaded(CheckSpecBean.DataBean dataBean) {
        // The sku changes even if the stock value that follows fails to parse.
        skuId = dataBean.getSkuId();
        if (loadingDialog != null) {
            loadingDialog.dismissDelayed();
        }

        try {
            // A num of "12" gives stock 12, while an empty or non-numeric num gives 0. With
            // quantity 4 and new stock 2, the clamp below yields 2; with stock 0 it yields 1.
            stock = StringUtils.isEmpty(dataBean.getNum()) ? 0 : Integer.parseInt(dataBean.getNum());
        } catch (Exception e) {
            stock = 0;
        }
        // The chosen quantity stays within the new stock, and at least 1.
        quantity = Math.max(1, Math.min(quantity, stock));
        sumView.setText("" + quantity);

        nameView.setText(dataBean.getName());
        // The label shows the raw num string, not the parsed stock.
        stockView.setText(String.format(Locale.getDefault(), "库存%s件", dataBean.getNum()));
        Glide.with(context).load(dataBean.getImage()).into(iconView);
        // A non-empty promotion price is shown instead of the regular price.
        priceView.setText("¥" + (StringUtils.isEmpty(dataBean.getPromotionPrice()) ? dataBean.getPrice() : dataBean.getPromotionPrice()));
        try {
            specs = new Gson().fromJson(dataBean.getSpec(), new TypeToken<List<GoodsSpecBean>>() {
            }.getType());
            // If setGoodsInfo never attached an adapter, this throws into the catch and the spec
            // list is left unrefreshed.
            specAdapter.setSpecs(specs);
        } catch (Exception e) {
        }
    }


    @Override
    public void onSpecClick(int index, int itemIndex) {
        if (loadingDialog == null) {
            loadingDialog = new NetLoadingDialog(context);
        }
        // The loading dialog is shown before the request and dismissed in onError or
        // onCheckSpecLoaded.
        loadingDialog.show();
        GoodsSpecBean.OptionsBean optionsBean = specs.get(index).getOptions().get(itemIndex);
        if (index == 0) {
            GoodsSpecBean.OptionsBean unit = new GoodsSpecBean.OptionsBean();
            for (GoodsSpecBean.OptionsBean bean : specs.get(1).getOptions()) {
                if (bean.getCheck()) {
                    unit = bean;
                }
            }
            specPresenter.checkSpec(goodsId, optionsBean.getSpecName(), unit.getSpecName());
        } else {
            GoodsSpecBean.OptionsBean option = new GoodsSpecBean.OptionsBean();
            for (GoodsSpecBean.OptionsBean bean : specs.get(0).getOptions()) {
                if (bean.getCheck()) {
                    option = bean;
                }
            }
            specPresenter.checkSpec(goodsId, option.getSpecName(), optionsBean.getSpecName());
        }

    }
}
