/*
 * Drives checkout and payment for a single SKU or a cart. initListener picks the single-item or
 * cart checkout call depending on whether cartId is empty. The checkout response fills the
 * address, prices, goods, coupon hint and the spuIds list. Submitting needs an address, and the
 * submit response stores orderSn and calls fetchPayIds with actualPrice and spuIds. A list
 * delivered to onPayTypesLoaded opens PayTypeDialog, and the dialog callbacks update selection
 * flags in payTypes before onPay dispatches a payment request for orderSn. WeChat data is sent
 * through the WeChat SDK, while an Alipay order string is paid on a worker thread whose result
 * reaches paymentHandler.
 */
package com.pelbetor.yhl.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.CheckoutGoodsAdapter;
import com.pelbetor.yhl.api.PayModel;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.bean.CouponBean;
import com.pelbetor.yhl.bean.LocationsBean;
import com.pelbetor.yhl.bean.OrderSubmitBean;
import com.pelbetor.yhl.bean.OrderSubmitInfoBean;
import com.pelbetor.yhl.bean.PayResult;
import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.bean.WXDataBean;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.callback.OrderSubmitCallback;
import com.pelbetor.yhl.callback.PayCallback;
import com.pelbetor.yhl.presenter.PayPresenter;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.ColorUtils;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.PayTypeDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单提交
 */
public class OrderSubmitActivity extends BaseUI implements View.OnClickListener, OrderSubmitCallback, PayCallback, PayTypeDialog.TypeSelectListener, PayTypeDialog.SelectionListener, PayTypeDialog.PayListener{
    private TextView moneyText;
    private TextView addressHintText, addressNameText, addressInfoText, totalMoneyText, shippingFeeText, discountText, couponText, invoiceText, addressTagText;
    private LinearLayout addressInfoLayout;
    private RecyclerView goodsList;

    /**
     * -1 means no address has been chosen, and the submit button refuses to proceed while it is
     * -1. It is set by the checkout response or the address picker.
     */
    private int addressId = -1;
    /**
     * Server price before any coupon. It is never reduced; the coupon deduction only changes
     * moneyText.
     */
    private double actualPrice;

    private PayPresenter paymentPresenter;
    private ShopPresenter orderPresenter;
    /**
     * An empty cartId selects the single-item path for both checkout and submit.
     */
    private String cartId;
    private String skuId;
    /**
     * Defaults to -1 when the number extra is missing.
     */
    private int quantity;
    private PayTypeDialog payTypeDialog;
    /**
     * The list shared with the dialog. Selection flags are changed in place and the list is then
     * pushed back to the dialog.
     */
    private List<PayTypeBean.DataBean> payTypes;
    /**
     * Appended to on each checkout response and sent with fetchPayIds.
     */
    private List<Integer> spuIds;
    /**
     * Set by onOrderSubmitted and used by every payment request in onPay.
     */
    private String orderSn;
    /**
     * -1 unless a coupon was picked, and passed to submit as-is.
     */
    private int couponId = -1;
    
    /**
     * The label shown on the success screen: "花呗分期" for an installment choice, otherwise the
     * selected type's name.
     */
    private String payType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_submit;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("填写订单");

        moneyText = (TextView) findView(R.id.tv_money);
        findView(R.id.btn_submit).setOnClickListener(this);
        findView(R.id.rel_address).setOnClickListener(this);

        addressHintText = (TextView) findView(R.id.tv_address_hint);
        addressInfoLayout = (LinearLayout) findView(R.id.lin_address_info);
        addressNameText = (TextView) findView(R.id.tv_address_name);
        addressInfoText = (TextView) findView(R.id.tv_address_info);
        totalMoneyText = (TextView) findView(R.id.tv_money_all);
        shippingFeeText = (TextView) findView(R.id.tv_money_yunfei);
        discountText = (TextView) findView(R.id.tv_money_youhui);
        invoiceText = (TextView) findView(R.id.tv_fapiao);
        addressTagText = (TextView) findView(R.id.tv_address_tag);

        couponText = (TextView) findView(R.id.tv_coupon);
        findView(R.id.rel_coupon).setOnClickListener(this);

        goodsList = (RecyclerView) findView(R.id.rv_goods);
        goodsList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        skuId = getIntent().getStringExtra("skuId");
        quantity = getIntent().getIntExtra("number", -1);
        cartId = getIntent().getStringExtra("cartId");
        int activityGoodId = getIntent().getIntExtra("activityGoodId", -1);

        // The dialog must exist before onPayTypesLoaded can fill and show it.
        initPayDialog();

        spuIds = new ArrayList<>();
        orderPresenter = new ShopPresenter(this, this, new ShopApiImpl());
        paymentPresenter = new PayPresenter(this,this,new PayModel());
        // With no cartId, checkout uses skuId, quantity and activityGoodId; otherwise the cart id
        // alone identifies the goods.
        if (StringUtils.isEmpty(cartId)) {
            orderPresenter.checkoutWithAddress(skuId, UserPrefs.getInstance().getUserId(), quantity, activityGoodId);
        } else {
            orderPresenter.checkoutFromCart(cartId, UserPrefs.getInstance().getUserId());
        }
    }

    /**
     * 初始化支付方式弹窗
     */
    private void initPayDialog() {
        // The activity is registered for all three dialog listener interfaces.
        payTypeDialog = new PayTypeDialog(this);
        payTypeDialog.setPayListener(this);
        payTypeDialog.setTypeSelectListener(this);
        payTypeDialog.setSelectionListener(this);
    }

    @Override
    public void onError(String error) {
        // Hides loading for every error, including the validation errors raised in onPay.
        hideLoading();
        ToastUtils.show(this, error);
    }

    @Override
    public void onSubmitInfoLoaded(WXDataBean.DataBean dataInfo) {
        hideLoading();
        // Registers the server-supplied app id with the WeChat API, then copies each signed field
        // into a PayReq and sends it.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(dataInfo.getAppid());

        PayReq payRequest = new PayReq();
        payRequest.appId = dataInfo.getAppid();
        payRequest.partnerId = dataInfo.getPartnerid();
        payRequest.prepayId = dataInfo.getPrepayid();
        payRequest.packageValue = dataInfo.getPackageX();
        payRequest.nonceStr = dataInfo.getNoncestr();
        payRequest.timeStamp = dataInfo.getTimestamp();
        payRequest.sign = dataInfo.getSign();
        wxApi.sendReq(payRequest);
    }

    @Override
    public void onPayFailed(final String orderInfo) {
        hideLoading();
        // payV2 blocks, so it runs on a new thread. Its result map is posted with what 1 to
        // paymentHandler, which was created on the main thread during construction and so handles
        // it there.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderSubmitActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                paymentHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPayTypesLoaded(List<PayTypeBean.DataBean> list) {
        // The reference is kept so that onItemSelect and onSelectionMade mutate the same list.
        payTypes = list;
        payTypeDialog.setPayTypes(payTypes);
        // Copies the displayed total, which already includes any coupon deduction.
        payTypeDialog.setPayText(moneyText.getText().toString());
        payTypeDialog.show();
    }

    @Override
    public void onSubmitInfoLoaded(OrderSubmitInfoBean.DataBean submitInfo) {
        OrderSubmitInfoBean.DataBean.CheckedAddressBean addressBean = submitInfo.getCheckedAddress();
        // The hint and the address block are toggled as a pair, so exactly one of them is visible.
        addressHintText.setVisibility(addressBean == null ? View.VISIBLE : View.GONE);
        addressInfoLayout.setVisibility(addressBean == null ? View.GONE : View.VISIBLE);

        if (addressBean != null) {
            addressId = addressBean.getId();
            addressNameText.setText(addressBean.getRecipient() + "\t\t" + addressBean.getPhone());
            addressInfoText.setText(addressBean.getRegionName() + addressBean.getShippingAddress());
            // An address type of 1 shows the tag view.
            addressTagText.setVisibility(addressBean.getType() == 1 ? View.VISIBLE : View.GONE);
        }

        // Stored for the payment request and for the coupon subtraction in onActivityResult.
        actualPrice = submitInfo.getActualPrice();

        moneyText.setText("¥" + submitInfo.getActualPrice());
        totalMoneyText.setText("¥" + submitInfo.getOrderTotalPrice());
        // An empty or null shipping fee is shown as "¥0".
        shippingFeeText.setText("¥" + (TextUtils.isEmpty(submitInfo.getShippingFee()) ? "0" : submitInfo.getShippingFee()));
        discountText.setText("-¥" + submitInfo.getSumDiscountedPrice());

        // The adapter receives the server list directly, and each item's spuId is collected for
        // the payment call.
        if (submitInfo.getCheckedGoodsList() != null) {
            goodsList.setAdapter(new CheckoutGoodsAdapter(R.layout.item_order_submit_goods_item, submitInfo.getCheckedGoodsList()));

            for (OrderSubmitInfoBean.DataBean.CheckedGoodsListBean goodsBean : submitInfo.getCheckedGoodsList()) {
                spuIds.add(goodsBean.getSpuId());
            }
        }

        // Example: three coupons show "3张可用" in red; no list or an empty list shows "无可用" in the
        // normal text colour.
        if (submitInfo.getCouponList() != null && submitInfo.getCouponList().size() > 0) {
            couponText.setText(submitInfo.getCouponList().size() + "张可用");
            couponText.setTextColor(ColorUtils.getColor(this, R.color.text_red));
        } else {
            couponText.setText("无可用");
            couponText.setTextColor(ColorUtils.getColor(this, R.color.text_color));
        }
    }

    @Override
    public void onOrderSubmitted(OrderSubmitBean.DataBean submitInfo) {
        hideLoading();
        if (submitInfo.getOrderInfo() != null) {
            orderSn = submitInfo.getOrderInfo().getOrderSn();
            // The price is sent as String.valueOf(double), for example "100.0", and is the
            // pre-coupon actualPrice.
            paymentPresenter.fetchPayIds(String.valueOf(actualPrice), spuIds);
        } else {
            ToastUtils.show(this, "数据异常");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rel_address:
                Intent addressIntent = new Intent(this, LocationsActivity.class);
                addressIntent.putExtra("fromType", 0);
                // Request code 1 is the address picker and 2 is the coupon picker, matching the
                // branches in onActivityResult.
                startActivityForResult(addressIntent, 1);
                break;
            case R.id.rel_coupon:
                startActivityForResult(new Intent(this, CouponActivity.class), 2);
                break;
            case R.id.btn_submit:
                // Blocks submission until an address is known, from either the checkout response
                // or the picker.
                if (addressId == -1) {
                    ToastUtils.show(this, "请选择收货地址");
                    return;
                }
                // The loading indicator is hidden again by onOrderSubmitted or onError.
                showLoading();
                if (StringUtils.isEmpty(cartId)) {
                    orderPresenter.submitOrder(skuId, quantity, UserPrefs.getInstance().getUserId(), addressId, couponId);
                } else {
                    orderPresenter.submitCartOrder(cartId, UserPrefs.getInstance().getUserId(), addressId, couponId);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves the current address and coupon as they are.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                LocationsBean.DataBean addressBean = (LocationsBean.DataBean) data.getSerializableExtra("addressBean");
                if (addressBean != null) {
                    addressId = addressBean.getId();
                    addressNameText.setText(addressBean.getRecipient() + "\t\t"
                            + addressBean.getPhone());
                    addressInfoText.setText(addressBean.getRegionName() + addressBean.getShippingAddress());
                    addressTagText.setVisibility(addressBean.getType() == 1 ? View.VISIBLE : View.GONE);
                    addressHintText.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 2) {
                CouponBean.DataBean.ListBean couponBean = (CouponBean.DataBean.ListBean) data.getSerializableExtra("couponBean");
                couponText.setText("-¥" + couponBean.getTypePrice());
                couponText.setTextColor(ColorUtils.getColor(this, R.color.text_red));
                couponId = couponBean.getCouponId();
                // Example: with actualPrice 100.0 and a coupon typePrice of 20, the text becomes
                // "¥80.0"; actualPrice itself stays 100.0.
                moneyText.setText("¥" + (actualPrice - couponBean.getTypePrice()));
            }
        }
    }

    @Override
    public void onPay(List<PayTypeBean.DataBean> payTypeBeans) {
        PayTypeBean.DataBean payTypeBean = null;
        PayTypeBean.DataBean.DtosBean typesBean = null;
        // If several types are flagged, the last flagged one wins.
        for (PayTypeBean.DataBean type : payTypeBeans) {
            if (type.isSelect()) {
                payTypeBean = type;
            }
        }
        if (payTypeBean == null) {
            onError("请选择支付方式");
            return;
        }
        // A type that has sub-options (installment plans) requires one of them to be chosen.
        if (payTypeBean.getDtos() != null && payTypeBean.getDtos().size() != 0) {
            for (PayTypeBean.DataBean.DtosBean dtosBean : payTypeBean.getDtos()) {
                if (dtosBean.isSelect()) {
                    typesBean = dtosBean;
                }
            }
            if (typesBean == null) {
                onError("请选择分期模式");
                return;
            }
        }

        payType = typesBean != null ? "花呗分期" : payTypeBean.getName();
        payTypeDialog.dismiss();
        showLoading();
        // Without an installment plan, the type's remark picks the request: "支付宝" calls checkPay,
        // "微信" calls fetchPayStatus and "授权" calls fetchPayOrder.
        if (typesBean == null) {
            if (payTypeBean.getRemark().equals("支付宝")) {
                paymentPresenter.checkPay(orderSn);
            } else if (payTypeBean.getRemark().equals("微信")) {
                paymentPresenter.fetchPayStatus(orderSn);
            } else if (payTypeBean.getRemark().equals("授权")) {
                paymentPresenter.fetchPayOrder(orderSn);
            }
        } else {
            // An installment plan sends its num and free values along with orderSn.
            paymentPresenter.fetchPayResult(typesBean.getNum(), typesBean.getFree(), orderSn);
        }
    }

    @Override
    public void onItemSelect(int position) {
        // Choosing a top-level type clears every sub-option across all types, so switching types
        // requires picking the plan again.
        for (int i = 0; i < payTypes.size(); i++) {
            payTypes.get(i).setSelect(i == position);
            if (payTypes.get(i).getDtos() != null) {
                for (PayTypeBean.DataBean.DtosBean dtosBean : payTypes.get(i).getDtos()) {
                    dtosBean.setSelect(false);
                }
            }
        }
        payTypeDialog.setPayTypes(payTypes);
    }

    @Override
    public void onSelectionMade(int typePosition, int itemPosition) {
        // Choosing a plan also selects its parent type; only that parent's sub-options are then
        // reset to the single choice.
        for (int i = 0; i < payTypes.size(); i++) {
            payTypes.get(i).setSelect(i == typePosition);
        }

        for (int j = 0; j < payTypes.get(typePosition).getDtos().size(); j++) {
            payTypes.get(typePosition).getDtos().get(j).setSelect(j == itemPosition);
        }
        payTypeDialog.setPayTypes(payTypes);
    }

    @SuppressLint("HandlerLeak")
    private Handler paymentHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为 "9000" 表示支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                ToastUtils.show(OrderSubmitActivity.this, "支付成功");
                // On success, the pay type and the displayed amount go to the success screen and
                // this screen is replaced.
                Bundle bundle = new Bundle();
                bundle.putString("payType", payType);
                bundle.putString("payMoney", moneyText.getText().toString());
                openActivityWithBundleAndFinish(PaySuccessHintActivity.class, bundle);
            } else {
                // 支付失败
                ToastUtils.show(OrderSubmitActivity.this, "支付失败");
                // On failure, the order list is opened with orderType 1.
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", 1);
                openActivityWithBundle(MyOrderActivity.class, bundle);
            }
        };
    };
}
