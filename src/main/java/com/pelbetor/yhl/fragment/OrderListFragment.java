/*
 * Lists the user's orders in a paged, pull-to-refresh list and handles the per-row actions:
 * detail, logistics, review, cancel, delete, confirm receipt, buy again and payment. initView
 * binds the list and refresh layout, and initData builds the adapter over the shared orders list
 * along with the presenters, each given this fragment as its callback. Every load goes through
 * orderPresenter.loadOrderList with the status filter, the page and a mode of 0 for a refresh from
 * page 1 or 1 for appending. Results return through onCancelOrderListLoaded or onError(message,
 * flag), which end the matching spinner and toggle the empty view. Calls that change an order show
 * loading and end in onOrderUpdated, which reloads page 1, while payment responses arrive through
 * the PayCallback methods, with Alipay's PayTask run on a worker thread and reported to
 * payResultHandler.
 */
package com.pelbetor.yhl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.EvaluateActivity;
import com.pelbetor.yhl.activitys.IssueEvaluateActivity;
import com.pelbetor.yhl.activitys.OrderInfoActivity;
import com.pelbetor.yhl.activitys.OrderLogisticsActivity;
import com.pelbetor.yhl.activitys.OrderSubmitActivity;
import com.pelbetor.yhl.activitys.PaySuccessHintActivity;
import com.pelbetor.yhl.adapter.OrderAdapter2;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.bean.OrderBean;
import com.pelbetor.yhl.bean.PayResult;
import com.pelbetor.yhl.bean.PayTypeBean;
import com.pelbetor.yhl.bean.WXDataBean;
import com.pelbetor.yhl.api.NetworkStub;
import com.pelbetor.yhl.api.PayModel;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.callback.CancelOrderCallback;
import com.pelbetor.yhl.callback.EmptyCallback;
import com.pelbetor.yhl.callback.PayCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.presenter.PayPresenter;
import com.pelbetor.yhl.presenter.PresenterHolder;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.PayTypeDialog;
import com.pelbetor.yhl.views.dialog.CancelOrderDialog;
import com.pelbetor.yhl.views.dialog.ConfirmDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFM implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener ,
        OrderAdapter2.OrderActionListener, PayCallback, EmptyCallback, CancelOrderCallback, CancelOrderDialog.OnConfirmListener, PayTypeDialog.TypeSelectListener, PayTypeDialog.PayListener,
        OnLoadMoreListener, OnRefreshListener {
    /**
     * Starts at -1 and is passed to every loadOrderList call; onItemSelect replaces it, and
     * refresh, load-more and post-update reloads reuse the stored value.
     */
    private int orderStatusFilter = -1;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private SmartRefreshLayout refreshLayout;
    private OrderAdapter2 orderAdapter;
    /**
     * The same list instance the adapter was built with, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private List<OrderBean.DataBean.ListBean> orders;
    /**
     * Set on each row button tap; deleteOrder, confirmReceipt and onConfirm act on it later, from
     * dialog callbacks that run after the tap.
     */
    private OrderBean.DataBean.ListBean selectedOrder;
    private CancelOrderDialog cancelReasonDialog;
    private MultiViewPresenter orderPresenter;
    private PresenterHolder payPresenter;
    private PayTypeDialog payTypeDialog;
    private List<PayTypeBean.DataBean> payTypes;
    /**
     * Taken from the last successful list load and checked by onLoadMore before it asks for
     * another page.
     */
    private boolean hasMore;
    private PayPresenter paymentRequester;
    /**
     * payMoney and payOrderNo are cached when an unpaid order's right button is tapped; payType is
     * set in onPay, and payResultHandler hands payType and payMoney to the success screen.
     */
    private String payMoney;
    private String payType;
    private String payOrderNo;



    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) findView(rootView, R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (TextView) findView(rootView, R.id.tv_empty);
        refreshLayout = (SmartRefreshLayout) findView(rootView, R.id.refrshlayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * The adapter gets this fragment as item, child-item and action listener, so row taps, button
     * taps and adapter actions all come back here.
     */
    @Override
    protected void initData() {
        orders = new ArrayList<>();
        orderAdapter = new OrderAdapter2(R.layout.item_order_list, orders);
        orderAdapter.setOnItemChildClickListener(this);
        orderAdapter.setOnItemClickListener(this);
        orderAdapter.setListener(this);
        recyclerView.setAdapter(orderAdapter);

        orderPresenter = new MultiViewPresenter(getContext(), new ShopRemoteSource(), this);
        payPresenter = new PresenterHolder(new NetworkStub(), this);
        paymentRequester = new PayPresenter(getContext(), this, new PayModel());
    }

    /**
     * Each return to the screen reloads from page 1 in mode 0, replacing the rows; the null check
     * skips the load if initData has not yet created the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        if (orderPresenter != null) {
            orderPresenter.loadOrderList(UserPrefs.getInstance().getUserId(), orderStatusFilter, page, pageSize, 0);
        }
    }

    /**
     * Storing the new filter makes later refreshes, load-mores and post-update reloads keep using
     * it.
     */
    @Override
    public void onItemSelect(int orderStatus) {
        orderStatusFilter = orderStatus;
        page = 1;
        if (orderPresenter != null) {
            orderPresenter.loadOrderList(UserPrefs.getInstance().getUserId(), orderStatus, page, pageSize, 0);
        }
    }

    /**
     * The flag mirrors the request mode: 0 ends the refresh spinner, anything else ends load-more
     * and steps page back, so after page 3 fails, page returns to 2 and the next load-more asks
     * for 3 again.
     */
    @Override
    public void onError(String message, int flag) {
        hideLoading();

        if (flag == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            page--;
        }

        ToastUtils.show(getContext(), message);

        // The empty text appears only when there are no rows; the list stays visible unless it is
        // known to be empty.
        emptyView.setVisibility((orders == null || orders.size() == 0) ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility((orders == null || orders.size() != 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Mode 0 clears the rows before appending, so a first page of 10 orders replaces, say, 25 old
     * rows with 10; mode 1 appends the page to what is already shown.
     */
    @Override
    public void onCancelOrderListLoaded(List<OrderBean.DataBean.ListBean> data, int pageMode, boolean hasMore) {
        if (pageMode == 0) {
            if (orders != null) orders.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        orders.addAll(data);
        orderAdapter.notifyDataSetChanged();

        emptyView.setVisibility(orders.size() != 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(orders.size() == 0 ? View.GONE : View.VISIBLE);
        this.hasMore = hasMore;
    }

    /**
     * The dialog is built once and reused, with its reasons replaced on each call; closing it
     * hides the loading state, and picking a reason calls back into onConfirm.
     */
    @Override
    public void onCancelContentListLoaded(List<CancelOrderCotentBean.ContentBean> reasons) {
        if (cancelReasonDialog == null) {
            cancelReasonDialog = new CancelOrderDialog(getContext());
        }
        cancelReasonDialog.setReasons(reasons);
        cancelReasonDialog.setOnCloseListener(this::hideLoading);
        cancelReasonDialog.setOnConfirmListener(this);
        cancelReasonDialog.show();
    }

    @Override
    public void onOrderUpdated(String message) {
        hideLoading();
        ToastUtils.show(getContext(), message);
        // After an order change the list is reloaded from page 1, so the rows match the server
        // again.
        page = 1;
        if (orderPresenter != null) {
            orderPresenter.loadOrderList(UserPrefs.getInstance().getUserId(), orderStatusFilter, page, pageSize, 0);
        }
    }

    /**
     * Both buttons switch on the tapped order's status: the left one opens logistics for 1 or 2,
     * review for 3 and a delete prompt for 5, and does nothing for 0 or 4.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        selectedOrder = orders.get(i);
        switch (view.getId()) {
            case R.id.tv_btn_left: {
                switch (selectedOrder.getOrderStatus()) {
                    case 0: // 待支付
                        break;

                    case 1:
                    case 2: // 待收货
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", selectedOrder.getId());
                        bundle.putInt("orderStatus", selectedOrder.getOrderStatus());
                        // The image path is added only when the order has at least one goods item,
                        // taken from the first one.
                        if(selectedOrder.getLyOrderGoods().size()>0){
                        bundle.putString("icon_path",selectedOrder.getLyOrderGoods().get(0).getListPicUrl());
                        }
                        openActivityWithBundle(OrderLogisticsActivity.class, bundle);
                        break;

                    case 3: // 已完成
                    OrderBean.DataBean.ListBean order = orders.get(i);
                        // Comment type 0 opens a new review for this order id, 1 opens
                        // EvaluateActivity with 1, and other values do nothing.
                        if (order.getCommentType() == 0) {
                            IssueEvaluateActivity.start(getActivity(), order.getId());

                        } else if (order.getCommentType() == 1) {
                            EvaluateActivity.start(getActivity(),1);
                        }

                        break;

                    case 4:
                        break;

                    case 5:
                        // Deletion runs only from the dialog's confirm button, and the dialog
                        // cannot be dismissed by back or an outside touch.
                        new ConfirmDialog(getContext())
                                .create()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setTitle("是否删除该订单?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", button ->
                                        deleteOrder(button))
                                .show();
                        break;
                }
            }
            break;

            case R.id.tv_btn_right: {
                Bundle bundle = new Bundle();
                switch (selectedOrder.getOrderStatus()) {
                    case 0: // 待支付
                        // Amount and order number are cached for the payment callbacks before the
                        // detail screen opens; an actual price of 99.00 becomes "¥99.00".
                        payMoney = "¥" + orders.get(i).getActualPrice();
                        payOrderNo = selectedOrder.getOrderSn();

                        bundle.putSerializable("OrderInfo", selectedOrder);
                        openActivityWithBundle(OrderInfoActivity.class, bundle);
                        break;

                    case 1:
                        break;

                    case 2: // 待收货
                        // Confirming calls confirmReceipt, which moves the order to status 3.
                        new ConfirmDialog(getContext())
                                .create()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setTitle("是否确认收货?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", button ->
                                        confirmReceipt(button))
                                .show();
                        break;

                    case 3: // 再次购买
                    case 5:
                        // Buy-again with several goods sends their item ids joined as cartId; with
                        // one item it sends that item's skuId and quantity; with no goods nothing
                        // opens.
                        List<OrderBean.DataBean.ListBean.LyOrderGoodsBean> list = selectedOrder.getLyOrderGoods();
                        if (list == null || list.size() == 0) {
                        } else {
                            if (list.size() > 1) {
                                bundle.putString("cartId", buildCartIds(list));
                            } else {
                                OrderBean.DataBean.ListBean.LyOrderGoodsBean bean = list.get(0);
                                bundle.putString("skuId", ""+bean.getSkuId());
                                bundle.putInt("number", bean.getNumber());

                            }
                            openActivityWithBundle(OrderSubmitActivity.class, bundle);

                        }
                        break;

                    case 4:

                        break;
                }
            }
            break;
        }
    }

    /**
     * The loading state shown here ends in onOrderUpdated or onError, both of which hide it.
     */
    private void deleteOrder(View view) {
        showLoading();
        orderPresenter.deleteOrder(selectedOrder.getId(), selectedOrder.getOrderStatus());
    }

    private void confirmReceipt(View view) {
        showLoading();
        // Status 3 is the value the row buttons handle as a completed order.
        orderPresenter.updateOrderStatus(selectedOrder.getId(), 3);
    }

    /**
     * The first id is written without a comma because ids is still empty then; ids 12, 15 and 20
     * give "12,15,20".
     */
    private String buildCartIds(List<OrderBean.DataBean.ListBean.LyOrderGoodsBean> list) {
        String ids = "";
        for (OrderBean.DataBean.ListBean.LyOrderGoodsBean bean : list) {
            if (StringUtils.isEmpty(ids)) {
                ids = "" + bean.getId();
            } else {
                ids += ("," + bean.getId());
            }
        }
        return ids;
    }

    /**
     * Cancels the selected order with status 5, the status whose left button then offers deletion,
     * sending the chosen reason's text.
     */
    @Override
    public void onConfirm(CancelOrderCotentBean.ContentBean reason) {
        if (selectedOrder != null) {
            showLoading();
            orderPresenter.cancelOrder(selectedOrder.getId(), 5, reason.getContentStr());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page = 1;
        if (orderPresenter != null) {
            orderPresenter.loadOrderList(UserPrefs.getInstance().getUserId(), orderStatusFilter, page, pageSize, 0);
        }
    }

    /**
     * With no more pages the spinner is closed without a request; otherwise page is advanced and
     * loaded in mode 1 so the rows are appended.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        if (hasMore) {
            page++;
            if (orderPresenter != null) {
                orderPresenter.loadOrderList(UserPrefs.getInstance().getUserId(), orderStatusFilter, page, pageSize, 1);
            }
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Tapping a row and the adapter's order action both lead to the same detail screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        openOrderDetail(i);
    }

    @Override
    public void onOrderAction(int position) {
        openOrderDetail(position);
    }

    /**
     * The whole order object is passed to OrderInfoActivity as a serializable extra rather than
     * just its id.
     */
    private void openOrderDetail(int i) {
        OrderBean.DataBean.ListBean order = orders.get(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderInfo", order);
        openActivityWithBundle(OrderInfoActivity.class, bundle);
    }

    @Override
    public void onError(String message) {
        hideLoading();
        ToastUtils.show(getContext(), message);
    }

    /**
     * The last selected pay type wins, since the loop does not stop at the first match; if that
     * type has instalment options, one of them must also be selected or an error is shown.
     */
    @Override
    public void onPay(List<PayTypeBean.DataBean> data) {
        PayTypeBean.DataBean payInfo = null;
        PayTypeBean.DataBean.DtosBean dtosBean = null;
        for (PayTypeBean.DataBean bean : data) {
            if (bean.isSelect()) {
                payInfo = bean;
            }
        }

        if (payInfo == null) {
            onError("请选择支付方式");
            return;
        }

        if (payInfo.getDtos() != null && payInfo.getDtos().size() != 0) {
            for (PayTypeBean.DataBean.DtosBean dtos : payInfo.getDtos()) {
                if (dtos.isSelect()) {
                    dtosBean = dtos;
                }
            }

            if (dtosBean == null) {
                onError("请选择分期模式");
                return;
            }
        }
        // An instalment choice is labelled with a fixed string; otherwise the pay type's own name
        // is used.
        payType = dtosBean != null ? "花呗分期" : payInfo.getName();
        payTypeDialog.dismiss();
        showLoading();
        // Without instalments, a remark equal to the Alipay label calls checkPay and any other
        // remark calls fetchPayStatus; with instalments, fetchPayResult gets the option's count
        // and fee values plus the order number.
        if (dtosBean == null) {
        if (payInfo.getRemark().equals("支付宝")){
            paymentRequester.checkPay(payOrderNo);
        }else{
           paymentRequester.fetchPayStatus(payOrderNo); }
        } else {
            paymentRequester.fetchPayResult(dtosBean.getNum(), dtosBean.getFree(), payOrderNo);
        }
    }

    /**
     * Copies each server field into a WeChat PayReq after registering the returned app id, then
     * sends it; the payment outcome is not handled in this fragment.
     */
    @Override
    public void onSubmitInfoLoaded(WXDataBean.DataBean data) {
        hideLoading();

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), null);
        iwxapi.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();

        iwxapi.sendReq(req);

    }


    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment
     * and handles the PayTask result there; msg.obj must be the Map returned by payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(getContext(), "支付成功");
                Bundle bundle = new Bundle();
                bundle.putString("payType", payType);
                bundle.putString("payMoney", payMoney);
                openActivityWithBundle(PaySuccessHintActivity.class, bundle);
            } else {
                ToastUtils.show(getContext(), "支付失败");
            }
        }
    };

    /**
     * Hides the loading state, then hands the received pay-info string to Alipay's PayTask on a
     * new thread.
     */
    @Override
    public void onPayFailed(final String payinfo) {
        hideLoading();

        // Alipay's payV2 blocks, so it runs off the main thread and posts the result back
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(payinfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payResultHandler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Stores the list and opens the type dialog; the user's choices return through onPay.
     */
    @Override
    public void onPayTypesLoaded(List<PayTypeBean.DataBean> data) {
        payTypes = data;
        payTypeDialog.setPayTypes(payTypes);
        payTypeDialog.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

}
