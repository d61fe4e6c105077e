/*
 * Shows one order, passed in as a serialized "OrderInfo" intent extra, and offers the actions its
 * status allows: paying, cancelling, deleting, confirming receipt, refunds, after-sales, logistics
 * and buying again. initListener fills every view from that order once and labels four bottom
 * buttons by order status and refund flag. onClick later dispatches on those label texts, so the
 * labels and the click branches must stay in step. Network work goes through presenters that were
 * given this activity as their callback, and their results arrive in the callback methods below.
 * Payment passes through a pay-type dialog whose selection state lives in the shared payTypes
 * list, then through the Alipay or WeChat SDK.
 */
package com.pelbetor.yhl.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.NetworkStub;
import com.pelbetor.yhl.api.PayModel;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.bean.OrderBean;
import com.pelbetor.yhl.bean.PayResult;
import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.bean.WXDataBean;
import com.pelbetor.yhl.callback.CancelReasonCallback;
import com.pelbetor.yhl.callback.EmptyCallback;
import com.pelbetor.yhl.callback.PayCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.presenter.PayPresenter;
import com.pelbetor.yhl.presenter.PresenterHolder;
import com.pelbetor.yhl.adapter.OrderGoodsAdapter;
import com.pelbetor.yhl.util.ColorUtils;
import com.pelbetor.yhl.util.CountdownHelper;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.TimeUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.dialog.CancelOrderDialog;
import com.pelbetor.yhl.views.dialog.ConfirmDialog;
import com.pelbetor.yhl.views.PayTypeDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */

public class OrderInfoActivity extends BaseUI implements View.OnClickListener,
        PayCallback,EmptyCallback,CancelReasonCallback,
        CancelOrderDialog.OnConfirmListener,
        PayTypeDialog.TypeSelectListener,
        PayTypeDialog.SelectionListener,
        PayTypeDialog.PayListener {
    //全部地址收货人
    private TextView addressNameView;
    /**
     * Province, city, district and street are joined with no separator between them.
     */
    private TextView addressInfoView;
    //商品列表
    private RecyclerView goodsRecyclerView;
    //图标，
    private ImageView stateImageView;
    //状态文字提示
    private TextView stateNameView;
    //物流状态提示布局
    private LinearLayout orderHintLayout;
    //物流提示内容
    private TextView hintContentView;
    //时间
    private TextView hintTimeView;
    //实际总额
    private TextView allMoneyView;
    //运费
    private TextView freightView;
    //优惠
    private TextView discountView;
    //订单编号
    private TextView orderCodeView;
    //提交时间
    private TextView submitTimeView;
    /**
     * These three rows stay visible except for status 0, where they are hidden because nothing has
     * been paid yet.
     */
    private LinearLayout payTypeLayout;
    private TextView payTypeView;
    private LinearLayout realityMoneyLayout;
    private TextView realityMoneyView;
    private LinearLayout payTimeLayout;
    private TextView payTimeView;
    //底部栏
    private LinearLayout moneyLayout;
    private TextView moneyView;
    /**
     * The four bottom buttons have no fixed role: their text is set per status in initListener and
     * may be changed by onActivityResult, and onClick chooses its action by that text.
     */
    private Button buttonOne;
    private Button buttonTwo;
    private Button buttonThree;
    private Button buttonFour;
    /**
     * Visible only while an unpaid order still has time left before its cancel deadline.
     */
    private TextView countdownView;

    /**
     * Serves cancel reasons, cancelling, deleting and order status updates; this activity is its
     * callback.
     */
    private MultiViewPresenter orderActionPresenter;
    private PresenterHolder refundPresenter;
    private PayPresenter payPresenter;

    /**
     * Created on the first reasons load and reused; each load replaces its reasons.
     */
    private CancelOrderDialog cancelReasonDialog;

    /**
     * Copied from the order in initListener and sent with every payment request in onPay.
     */
    private String orderSn;
    private OrderBean.DataBean.ListBean order;
    /**
     * Set in onPay just before paying, and read by payHandler for the success screen.
     */
    private String payTypeName;

    private PayTypeDialog payTypeDialog;
    /**
     * Null until onPayTypesLoaded runs; the dialog listeners index into it and flip its select
     * flags in place, so they depend on it having been loaded first.
     */
    private List<PayTypeBean.DataBean> payTypes;
    /**
     * One spu id per order goods entry, in list order, sent with the request for pay types.
     */
    private List<Integer> spuIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initView() {
        // Only looks up views and wires listeners; initListener writes into these fields, so they
        // must already be assigned when it runs.
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("订单详情");
        //地址
        findView(R.id.rel_address).setOnClickListener(this);
        addressNameView = findView(R.id.tv_address_name);
        addressInfoView = findView(R.id.tv_address_info);
        //商品
        goodsRecyclerView = findView(R.id.rv_goods);
        // Nested scrolling is off so the goods list moves with the surrounding page instead of
        // scrolling on its own.
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //状态
        stateImageView = findView(R.id.iv_state);
        stateNameView = findView(R.id.tv_state_name);
        //物流
        orderHintLayout = findView(R.id.lin_order_hint);
        hintContentView = findView(R.id.tv_hint_content);
        hintTimeView = findView(R.id.tv_hint_time);
        //金额详情
        allMoneyView = findView(R.id.tv_money_all);
        freightView = findView(R.id.tv_money_yunfei);
        discountView = findView(R.id.tv_money_huodong);
        //订单信息
        orderCodeView = findView(R.id.tv_order_code);
        findView(R.id.tv_copy).setOnClickListener(this);
        submitTimeView = findView(R.id.tv_order_submit_time);
        payTypeLayout = findView(R.id.lin_pay_type);
        payTypeView = findView(R.id.tv_order_pay_type);
        realityMoneyLayout = findView(R.id.lin_reality_money);
        realityMoneyView = findView(R.id.tv_order_reality_money);
        payTimeLayout = findView(R.id.lin_fukuan_time);
        payTimeView = findView(R.id.tv_order_fukuan_time);
        //底部
        moneyLayout = findView(R.id.lin_money);
        moneyView = findView(R.id.tv_money);
        buttonOne = findView(R.id.btn_one);
        buttonTwo = findView(R.id.btn_two);
        buttonThree = findView(R.id.btn_there);
        buttonFour = findView(R.id.btn_four);
        countdownView = findView(R.id.tv_time);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);
        orderHintLayout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Each presenter takes this activity as its callback, so their results come back through
        // the callback methods of this class.
        orderActionPresenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
        refundPresenter = new PresenterHolder(new NetworkStub(), this);
        payPresenter = new PayPresenter(this, this, new PayModel());
        // Null when the extra is missing; then no view is filled and no payment data is built.
        order = (OrderBean.DataBean.ListBean) getIntent().getSerializableExtra("OrderInfo");
        if (order != null) {
            //取消删除订单倒计时
            long millisLeft = TimeUtils.parseToMillis(order.getAddTime(),
                    "yyyy-MM-dd HH:mm:ss")+ order.getCancelOrder() * 60 * 1000 - System.currentTimeMillis();
            // millisLeft is the add time plus getCancelOrder() minutes, minus now. Added at
            // 10:00:00 with 30 minutes and now 10:20:00 gives 600000 ms, so a ten-minute countdown
            // ticking every 1000 ms starts. A deadline already passed, or any status other than 0,
            // leaves the countdown hidden.
            if (millisLeft > 0 && order.getOrderStatus() == 0) {
                countdownView.setVisibility(View.VISIBLE);
                CountdownHelper countdownHelper = new CountdownHelper(this,millisLeft, 1000,countdownView, new CountdownHelper.OnFinishListener() {
                    @Override
                    public void onFinish2() {
                        // Only the countdown view and a toast change here; the buttons keep the
                        // labels set below.
                        countdownView.setVisibility(View.GONE);
                        ToastUtils.show(OrderInfoActivity.this,"订单已关闭,请重新购买");
                    }
                });
                countdownHelper.start();
            }
            //地址信息
            addressNameView.setText(order.getConsignee() + "    " + order.getMobile());
            addressInfoView.setText(order.getProvince() + order.getCity() + order.getDistrict() + order.getAddress());
            //商品
            OrderGoodsAdapter adapter = new OrderGoodsAdapter(R.layout.item_order_submit_goods_item,order.getLyOrderGoods());
            goodsRecyclerView.setAdapter(adapter);
            //金额
            allMoneyView.setText("¥ " + order.getActualPrice());
            freightView.setText("¥ " + order.getFreightPrice());
            discountView.setText(" - " + order.getDiscountedPrice());
            //订单信息
            orderCodeView.setText(order.getOrderSn());
            submitTimeView.setText(order.getAddTime());
            // Order type "1" shows the Alipay label; every other value, null included, shows the
            // WeChat label.
            payTypeView.setText("1".equals(order.getOrderType()) ? "支付宝支付" : "微信支付");
            realityMoneyView.setText("¥" + order.getActualPrice());
            payTimeView.setText(order.getPayTime());
            //底部
            moneyView.setText("¥" + order.getActualPrice());
            orderSn = order.getOrderSn();
            //售后按钮提示
            int afterSale = order.getRefundLogo();
            // The refund flag picks the label used by the refund button for statuses 1 and 2: 0
            // apply, 1 refunding, 2 rejected, and any other value completed. For example, 1 gives
            // "退款中", and a click then opens the refund record instead of a new refund.
            String afterSaleString;
            if (afterSale == 0) {
                afterSaleString = "申请退款";
            } else if (afterSale == 1) {
                afterSaleString = "退款中";
            } else if (afterSale == 2) {
                afterSaleString = "已拒绝";
            } else {
                afterSaleString = "已完成";
            }
            //订单状态
            switch (order.getOrderStatus()) {
                // Statuses handled are 0 unpaid, 1 waiting to ship, 2 shipped, 3 completed and 5
                // closed; any other value matches no case and leaves the icon, texts and buttons
                // as the layout defines them.
                case 0://未付款
                    stateImageView.setImageResource(R.mipmap.order_state_one);
                    stateNameView.setText("等待付款");
                    orderHintLayout.setVisibility(View.GONE);
                    payTypeLayout.setVisibility(View.GONE);
                    realityMoneyLayout.setVisibility(View.GONE);
                    payTimeLayout.setVisibility(View.GONE);
                    moneyLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the remaining buttons in their places at
                    // the right of the bar.
                    buttonOne.setVisibility(View.INVISIBLE);
                    buttonTwo.setVisibility(View.INVISIBLE);
                    buttonThree.setText("取消订单");
                    buttonFour.setBackgroundResource(R.drawable.wire_red);
                    buttonFour.setText("立即付款");
                    buttonFour.setTextColor(ColorUtils.getColor(this, R.color.text_red));
                    break;
                // Waiting to ship: logistics sits on button three and the refund label on button
                // four.
                case 1:
                    stateImageView.setImageResource(R.mipmap.order_state_one);
                    stateNameView.setText("等待发货");
                    orderHintLayout.setVisibility(View.VISIBLE);
                    hintContentView.setText("您的订单已进入库房，准备出库");
                    hintTimeView.setText(order.getAddTime());
                    buttonOne.setVisibility(View.INVISIBLE);
                    buttonTwo.setVisibility(View.INVISIBLE);
                    buttonThree.setText("查看物流");
                    buttonFour.setText(afterSaleString);
                    buttonFour.setBackgroundResource(R.drawable.wire_red);
                    buttonFour.setTextColor(ColorUtils.getColor(this, R.color.text_red));
                    break;
                // Shipped: the refund label moves to button three so that button four can confirm
                // receipt.
                case 2:
                    stateImageView.setImageResource(R.mipmap.order_state_one);
                    stateNameView.setText("已发货");
                    orderHintLayout.setVisibility(View.GONE);
                    buttonOne.setVisibility(View.INVISIBLE);
                    buttonTwo.setText("查看物流");
                    buttonThree.setText(afterSaleString);
                    buttonThree.setBackgroundResource(R.drawable.wire_red);
                    buttonThree.setTextColor(ColorUtils.getColor(this, R.color.text_red));
                    buttonFour.setBackgroundResource(R.drawable.wire_red);
                    buttonFour.setText("确认收货");
                    buttonFour.setTextColor(ColorUtils.getColor(this, R.color.text_red));
                    break;
                // When getCommentType() is 0, buttonOne deletes and buttonThree asks for a review.
                // Otherwise the review option is dropped, buttonOne is hidden, and delete and
                // after-sales each move one button to the right.
                case 3:
                    stateImageView.setImageResource(R.mipmap.order_state_two);
                    stateNameView.setText("交易完成");
                    orderHintLayout.setVisibility(View.VISIBLE);
                    hintContentView.setText("感谢您的购物，欢迎再次光临");
                    hintTimeView.setText(order.getAddTime());
                    if (order.getCommentType() == 0) {
                        buttonOne.setText("删除订单");
                        buttonTwo.setText("申请售后");
                        buttonThree.setText("评价商品");
                        buttonFour.setText("再次购买");
                    }else {
                        buttonOne.setVisibility(View.INVISIBLE);
                        buttonTwo.setText("删除订单");
                        buttonThree.setText("申请售后");
                        buttonFour.setText("再次购买");
                    }
                    buttonFour.setBackgroundResource(R.drawable.wire_grey);
                    buttonFour.setTextColor(ColorUtils.getColor(this, R.color.text_grey));
                    buttonThree.setBackgroundResource(R.drawable.wire_red);
                    buttonThree.setTextColor(ColorUtils.getColor(this, R.color.text_red));
                    break;
                // Status 5 is also the status that onConfirm sends when the order is cancelled.
                case 5:
                    stateImageView.setImageResource(R.mipmap.order_state_two);
                    stateNameView.setText("交易关闭");
                    orderHintLayout.setVisibility(View.GONE);
                    buttonOne.setVisibility(View.INVISIBLE);
                    buttonTwo.setVisibility(View.INVISIBLE);
                    buttonThree.setText("删除订单");
                    buttonFour.setBackgroundResource(R.drawable.wire_red);
                    buttonFour.setText("重新购买");
                    buttonFour.setTextColor(ColorUtils.getColor(this, R.color.text_red));
                    break;
            }
        }
        // The list of spu ids needed for payment is built from order below, only when an
        // "OrderInfo" extra was passed; without it every click is ignored (see onClick).
        initPayTypeDialog();
        if (order == null) return;
        //记录spuIds用于支付上传
        List<OrderBean.DataBean.ListBean.LyOrderGoodsBean> goods = order.getLyOrderGoods();
        spuIds = new ArrayList<>();
        // A null goods list would stop here, so the order is expected to carry its goods.
        for (OrderBean.DataBean.ListBean.LyOrderGoodsBean g : goods){
            spuIds.add(g.getSpuId());
        }
    }

    /**
     * One dialog serves all three listener roles: pay, type select and installment selection.
     */
    private void initPayTypeDialog() {
        payTypeDialog = new PayTypeDialog(this);
        payTypeDialog.setPayListener(this);
        payTypeDialog.setTypeSelectListener(this);
        payTypeDialog.setSelectionListener(this);
    }

    @Override
    public void onClick(View v) {
        if (order == null) return;
        switch (v.getId()){
            case R.id.ib_back://返回
                finish();
                break;
            //订单状态
            case R.id.lin_order_hint:
                openLogistics();
                break;
            case R.id.tv_copy:
                // Copies the order number as currently displayed, not a value read from the order.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", orderCodeView.getText().toString()));
                ToastUtils.show(this,"复制成功");
                break;
            //底部四种情况
            case R.id.btn_one:
                // Button one is only ever labelled delete or hidden, so no other text needs
                // handling.
                String order_one_str = buttonOne.getText().toString();
                if ("删除订单".equals(order_one_str)) {
                    confirmDeleteOrder();
                }
                break;
            case R.id.btn_two:
                String order_two_str = buttonTwo.getText().toString();
                if ("申请售后".equals(order_two_str)) {
                    openActivity(AfterSalesServiceActivity.class);
                } else if ("查看物流".equals(order_two_str)) {
                    openLogistics();
                } else if ("删除订单".equals(order_two_str)) {
                    confirmDeleteOrder();
                }
                break;
            case R.id.btn_there:
                String thereStr = buttonThree.getText().toString();
                // Loading stays shown until the reasons arrive in onCancelContentLoaded or an
                // error arrives in onError.
                if ("取消订单".equals(thereStr)) {
                    showLoading();
                    orderActionPresenter.loadCancelReasons();
                } else if ("查看物流".equals(thereStr)) {
                openLogistics();
                } else if ("评价商品".equals(thereStr)) {
                    IssueEvaluateActivity.start(this,order.getId());
                } else if ("删除订单".equals(thereStr)) {
                    confirmDeleteOrder();
                } else if (thereStr.equals("申请退款")) {
                    applyRefund();
                } else if (thereStr.equals("退款中") ||
                        thereStr.equals("已拒绝") ||
                        thereStr.equals("已完成")) {
                    // Opens the refund record for this order's after-sale id; type 2 is passed
                    // unchanged to RecordInfoActivity.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", this.order.getAfterSaleId());
                    bundle.putInt("type", 2);
                    openActivityWithBundle(RecordInfoActivity.class, bundle);
                }else if (thereStr.equals("申请售后")) {
                    openActivity(AfterSalesServiceActivity.class);
                }
                break;
            case R.id.btn_four:
                String order_four_str = buttonFour.getText().toString();
                // Sends the actual price as a string with the spu ids; the pay types returned are
                // shown through onPayTypesLoaded.
                if ("立即付款".equals(order_four_str) && order != null) {
                payPresenter.fetchPayIds(String.valueOf(order.getActualPrice()),spuIds);
                } else if ("确认收货".equals(order_four_str)) {
                    // The dialog cannot be dismissed by back or an outside tap, so the user must
                    // choose cancel or confirm.
                    new ConfirmDialog(this).create().setCancelable(false).setCanceledOnTouchOutside(false).setTitle("是否确认收货?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", button -> {
                        confirmReceipt(button);
                    }).show();
                } else if ("再次购买".equals(order_four_str) || "重新购买".equals(order_four_str)) {
                    // An empty goods list ends the click here and opens nothing.
                    List<OrderBean.DataBean.ListBean.LyOrderGoodsBean> goods = order.getLyOrderGoods();
                    if (goods == null || goods.size() == 0) return;
                    Bundle bundle = new Bundle();
                    // Several goods go to OrderSubmitActivity as one comma-joined id string under
                    // "cartId"; a single item goes instead as its sku id and quantity.
                    if (goods.size() > 1) {
                        String cartId = buildCartIds(goods);
                        bundle.putString("cartId", cartId);
                    } else {
                        OrderBean.DataBean.ListBean.LyOrderGoodsBean lyGoods = goods.get(0);
                        bundle.putString("skuId",lyGoods.getSkuId()+"");
                        bundle.putInt("number",lyGoods.getNumber());
                    }
                    openActivityWithBundle(OrderSubmitActivity.class,bundle);
                } else if (order_four_str.equals("申请退款")) {
                    applyRefund();
                } else if (order_four_str.equals("退款中") ||
                        order_four_str.equals("已拒绝") ||
                        order_four_str.equals("已完成")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", this.order.getAfterSaleId());
                    bundle.putInt("type", 2);
                    openActivityWithBundle(RecordInfoActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Status 3 is the completed status that the switch in initListener shows as a finished trade.
     */
    private void confirmReceipt(View button) {
        showLoading();
        orderActionPresenter.updateOrderStatus(order.getId(), 3);
    }

    private void openLogistics() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", order.getOrderStatus());
        bundle.putInt("orderId", order.getId());
        // Only the first goods picture is passed; when there are no goods the "icon_path" key is
        // left out.
        if (order.getLyOrderGoods().size() > 0) {
            bundle.putString("icon_path", order.getLyOrderGoods().get(0).getListPicUrl());
        }
        openActivityWithBundle(OrderLogisticsActivity.class, bundle);
    }

    private void confirmDeleteOrder() {
        // Like the receipt dialog, it must be answered through one of its two buttons.
        new ConfirmDialog(this).create().setCancelable(false).setCanceledOnTouchOutside(false).setTitle("是否删除该订单?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", v -> {
                    deleteOrder(v);
                }).show();
    }

    private void deleteOrder(View v) {
        showLoading();
        // Sends the current status together with the id, so the request knows which state the
        // order is in.
        orderActionPresenter.deleteOrder(order.getId(), order.getOrderStatus());
    }

    private void applyRefund() {
        // Passes the order price rather than the actual price shown on screen, plus the after-sale
        // id for an existing refund.
        ApplyRefundActivity.start(this,order.getOrderSn(),order.getId(),order.getOrderPrice(),order.getAfterSaleId());
    }

    /**
     * Joins the goods entry ids with commas and no trailing separator: ids 12, 7 and 30 give
     * "12,7,30", and a single id 12 gives "12".
     */
    private String buildCartIds(List<OrderBean.DataBean.ListBean.LyOrderGoodsBean> goods) {
        String cartId = "";
        for (OrderBean.DataBean.ListBean.LyOrderGoodsBean lyGoods : goods) {
            if (StringUtils.isEmpty(cartId)) {
                cartId = "" + lyGoods.getId();
            } else {//多个商品购买时
                cartId += "," + lyGoods.getId();
            }
        }
        return cartId;
    }

    //OrderAction
    @Override
    public void onFinish() {
        // Closes the screen instead of refreshing it, so the shown status is never updated in
        // place after a successful action.
        hideLoading();
        finish();
    }

    @Override
    public void onError(String errorMsg) {
        // onPay also calls this for its own validation messages, before any loading has been
        // shown.
        hideLoading();
        ToastUtils.show(this,errorMsg);
    }

    @Override
    public void onCancelContentLoaded(List<CancelOrderCotentBean.ContentBean> datas) {
        // The listener is set again on every load; the dialog calls onConfirm with the chosen
        // reason.
        if (cancelReasonDialog == null) {
            cancelReasonDialog = new CancelOrderDialog(this);
        }
        cancelReasonDialog.setReasons(datas);
        cancelReasonDialog.setOnConfirmListener(this);
        cancelReasonDialog.show();
    }

    ////afterSaleServer
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a result for request code 9999 with RESULT_OK. It relabels the refund
        // button for statuses 1 and 2 to "退款中", so the next click opens the refund record instead
        // of a new refund.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            switch (order.getOrderStatus()) {
                case 1://未发货改变状态，继续修改为退款中
                    buttonFour.setText("退款中");
                    break;
                case 2://已发货改变状态，继续修改为退款中
                    buttonThree.setText("退款中");
                    break;
            }
        }
    }

    //点击确认取消
    @Override
    public void onConfirm(CancelOrderCotentBean.ContentBean item) {
        if (order != null) {
            showLoading();
            // Sends status 5 with the chosen reason text.
            orderActionPresenter.cancelOrder(order.getId(),5,item.getContentStr());
        }
    }

    ////支付框
    @Override
    public void onItemSelect(int position) {
        // Marks only the tapped type as selected and clears every installment choice across all
        // types. For example, tapping position 0 after an installment had been chosen under type 1
        // leaves no installment selected.
        for (int i = 0; i < payTypes.size(); i++) {
            payTypes.get(i).setSelect(i == position);
            if (payTypes.get(i).getDtos() != null) {
                for (PayTypeBean.DataBean.DtosBean dto : payTypes.get(i).getDtos()) {
                    dto.setSelect(false);
                }
            }
        }
        payTypeDialog.setPayTypes(payTypes);
    }

    @Override
    public void onPay(List<PayTypeBean.DataBean> payTypes) {
        // If several types were flagged, the last one in the list wins.
        PayTypeBean.DataBean currentType = null;
        for (PayTypeBean.DataBean dataBean : payTypes) {
            if (dataBean.isSelect()) {
                currentType = dataBean;
            }
        }
        if (currentType == null) {
            onError("请选择支付方式");
            return;
        }
        PayTypeBean.DataBean.DtosBean currentDto = null;
        // Only a type with a non-empty installment list needs an installment choice; for any other
        // type currentDto stays null.
        if (currentType.getDtos() != null && currentType.getDtos().size() != 0) {
            for (PayTypeBean.DataBean.DtosBean dto : currentType.getDtos()) {
                if (dto.isSelect()) {
                    currentDto = dto;
                }
            }
            if (currentDto == null) {
                onError("请选择分期模式");
                return;
            }
        }
        // The name shown on the success screen is the type's own name, or a fixed installment
        // label when an installment was chosen.
        payTypeName = currentDto == null ? currentType.getName() : "花呗分期";
        payTypeDialog.dismiss();
        showLoading();
        if (currentDto == null) {
            // The remark text picks the request. A remark matching none of the three starts no
            // request.
            if (currentType.getRemark().equals("支付宝")) {
                payPresenter.checkPay(orderSn);
            } else if (currentType.getRemark().equals("微信")) {
                payPresenter.fetchPayStatus(orderSn);
            } else if (currentType.getRemark().equals("授权")) {
                payPresenter.fetchPayOrder(orderSn);
            }
        } else {
            // Installment payment sends the chosen count and fee values with the order number,
            // whatever the type's remark.
            payPresenter.fetchPayResult(currentDto.getNum(), currentDto.getFree(),orderSn);
        }
    }

    //////付款
    @Override
    public void onSubmitInfoLoaded(WXDataBean.DataBean info) {
        // Builds a WeChat pay request from the fields the server returned and hands it to the
        // WeChat app through the SDK.
        hideLoading();
        //拉起微信支付
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // The app id must be registered with the SDK before sendReq is called.
        api.registerApp(info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();//微信支付账号
        req.partnerId =  info.getPartnerid();
        req.prepayId =   info.getPrepayid();
        req.packageValue =  info.getPackageX();
        req.nonceStr =  info.getNoncestr();
        req.timeStamp =  info.getTimestamp();
        req.sign =  info.getSign();
        api.sendReq(req);
    }

    //支付宝
    @Override
    public void onPayFailed(final String payInfo) {
        hideLoading();
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted back through payHandler rather than touching views from that thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderInfoActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                // what is set to 1, but handleMessage does not read it and treats every message as
                // a pay result.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            // Only the status string decides the outcome: "9000" counts as success, and any other
            // value, null included, shows the failure toast.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                ToastUtils.show(OrderInfoActivity.this, "支付成功");
                // The success screen gets the pay type name set in onPay and the total text as
                // displayed, currency sign included.
                Bundle bundle = new Bundle();
                bundle.putString("payType",payTypeName);
                bundle.putString("payMoney",allMoneyView.getText().toString());
                openActivityWithBundle(PaySuccessHintActivity.class, bundle);
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                ToastUtils.show(OrderInfoActivity.this, "支付失败");
            }
        }
    };

    @Override
    public void onPayTypesLoaded(List<PayTypeBean.DataBean> datas) {
        // Keeps the list as shared state for the dialog listeners, then shows the dialog with the
        // bottom bar's amount text.
        payTypes = datas;
        payTypeDialog.setPayTypes(payTypes);
        payTypeDialog.setPayText(moneyView.getText().toString());
        payTypeDialog.show();
    }

    @Override
    public void onSelectionMade(int groupPosition, int position) {
        // Selects group groupPosition and, inside it, only entry position. For example, (1, 2)
        // leaves only type 1 selected and only its third installment selected. Installment flags
        // in other groups are not touched, but onPay reads installments only from the selected
        // type.
        for (int i = 0; i < payTypes.size(); i++) {
            payTypes.get(i).setSelect(i == groupPosition);
        }
        for (int i = 0; i < payTypes.get(groupPosition).getDtos().size(); i++) {
            payTypes.get(groupPosition).getDtos().get(i).setSelect(i == position);
        }
        payTypeDialog.setPayTypes(payTypes);
    }
}
